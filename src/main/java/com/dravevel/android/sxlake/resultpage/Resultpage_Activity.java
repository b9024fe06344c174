/*
 * Hosts a WebView that opens the URL stored under Z_OPENED_NEWPAGE_WEBVIEW_HREF in the shared
 * STATICMAP, and lets other code drive the page through a Handler registered in that map as
 * handlersetO. A message coded 10000001 sets the title and stops the refresh spinner, and 10000002
 * hands text back to the caller and closes the page. onCreate sets the result code to RESULT_OK,
 * and ok_start_event_func adds the txt extra to that same Intent before finish.
 */
package com.dravevel.android.sxlake.resultpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dravevel.android.sxlake.R;

import z.com.jsfun.JsMain;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.ui.extend.CustomSwipeToRefresh;

/**
 * @Description: 封装一个WebView信息容器的页面
 */
public class Resultpage_Activity extends BaseActivity {

	private static String activityname = "回传页面";

	private static String params = "";

	private Handler handlersetS = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both codes are compared as strings, so a bundle without msg gives "" + null =
			// "null", which matches neither branch and is ignored.
			if (("" + msg.getData().get("msg")).trim().equals("10000001")) {
				String title_txt = "" + msg.getData().get("contents");
				setZTitle(title_txt);
				focusText();
				swipelayout.setRefreshing(false);

			} else if (("" + msg.getData().get("msg")).trim().equals("10000002")) {
				String txt = "" + msg.getData().get("contents");
				ok_start_event_func(txt);
			}

		}
	};

	WebView wv;
	/* 自定义继承SwipeRefreshLayout的CustomSwipeToRefresh控件，用于显示一个圆形的刷新进度状态 */
	CustomSwipeToRefresh swipelayout;
	private String AID = "com.daqapp.zwebdemo.resultpage.Resultpage_Activity";

	/**
	 * 初始化信息
	 * 
	 */
	private void doInit() {

		wv = (WebView) findViewById(R.id.resultpage_page);
		swipelayout = (CustomSwipeToRefresh) findViewById(R.id.swipe_container_result);

		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		wv.requestFocus(View.FOCUS_DOWN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A missing map entry becomes the text "null" rather than a null reference, and that
		// string is passed on to loadPagePhone.
		String url = "" + InitMainApplication.STATICMAP.get("Z_OPENED_NEWPAGE_WEBVIEW_HREF");

		JsMain.loadPagePhone(wv, url, 99);
		String title = wv.getTitle();
		setZTitle(title);
		swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				wv.loadUrl(wv.getUrl());
				String title = wv.getTitle();
				setZTitle(title);
				swipelayout.setRefreshing(false);
			}
		});

		swipelayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		// The pull gesture is disabled here, so the refresh listener set above runs only if
		// something enables the layout again.
		swipelayout.setEnabled(false);
	}

	private final class Onclickaction implements View.OnClickListener {
		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs for every key event, down and up alike, so NOWWebView points back to UPWebView
		// before any key such as back is handled; ok_start_event_func does the same assignment
		// before finishing.
		InitMainApplication.NOWWebView = InitMainApplication.UPWebView;
		return super.dispatchKeyEvent(event);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.resultpage_activity);

        params = PhoneUtils.getIntentParams(getIntent());
		doInit();
		setBaseInfo(" ", true, "", null);

		// Publishes this page's handler so other code can send it messages; a newer instance of
		// this page overwrites the entry.
		InitMainApplication.STATICMAP.put("handlersetO", handlersetS);
		mIntent = new Intent();
		setResult(RESULT_OK, mIntent); // 设置结果返回id
	}

	public void focusText() {
		setTitletextFocus();
	}

	Intent mIntent;

	@Override
	protected void onResume() {
		super.onResume();
		PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
		InitMainApplication.nowactivity = AID;
	}

	@Override
	protected void onDestroy() {
		// The entry is removed only if it still holds this instance's handler, so a page opened
		// later keeps its own registration; pending messages are then dropped so none reach a
		// destroyed page.
		if (InitMainApplication.STATICMAP.get("handlersetO") == handlersetS) {
			InitMainApplication.STATICMAP.remove("handlersetO");
		}
		handlersetS.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void ok_start_event_func(String txt) {
		mIntent.putExtra("txt", txt); // 数据是使用Intent返回
		InitMainApplication.NOWWebView = InitMainApplication.UPWebView;
		finish();
	}
}
