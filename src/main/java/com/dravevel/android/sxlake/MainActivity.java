/*
 * Hosts a WebView page and serves as the native side of its JavaScript bridge. Page scripts post
 * Messages with a "msg" code and a "contents" string to handlersetS, which is published in
 * InitMainApplication.STATICMAP under "handlersetS". The handler then changes the title bar, back
 * button, scroll-to-top button and pull-to-refresh, or opens pickers, the scanner and other
 * activities. It answers the page by loading "javascript:" URLs into wv, sending images as base64
 * plus a STATICMAP key that holds the matching File. Back navigation goes through goback, whose
 * background threads post 999909/999910 messages and poll nowrunurl until the current page is not
 * in the auto-close list. The lifecycle methods keep shared globals such as NOWWebView,
 * WAPWEBView, nowactivity and the open flag pointing at this instance.
 */
package com.dravevel.android.sxlake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dravevel.android.sxlake.helps_gdmap.HelpMaps;
import com.dravevel.android.sxlake.resultpage.Resultpage_Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import z.com.basic.ShowToast;
import z.com.dtr.zxing.activity.CaptureActivity;
import z.com.help3utils.SelectMulPicsListener;
import z.com.help3utils.ZHandler;
import z.com.jsfun.FunJavaScriptfunction;
import z.com.jsfun.JsMain;
import z.com.systemutils.BasePhotosActivity;
import z.com.systemutils.HelpImages;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncPhotoImage;
import z.ui.extend.CustomSwipeToRefresh;

/**
 * Activity whose content is one WebView; it also receives single-photo results through
 * CompleteFuncPhotoImage.success.
 */
public class MainActivity extends BasePhotosActivity implements
		CompleteFuncPhotoImage {
	
	private static String activityname="MainActivity\u6d93\u5a5a\u3009";

	/**
	 * Launch parameters read from the starting intent in onCreate; doInit loads them as the page
	 * URL when they contain "http:" or "https:".
	 */
	private static String params="";
	
	CustomSwipeToRefresh swipelayout;
	
	WebView wv;
	
	ImageView backtotop;
	
	/**
	 * Id of this activity; onResume passes it through HelpUtils.getSfromI to clearSocketcount and
	 * stores it as InitMainApplication.nowactivity.
	 */
	private String AID="com.dravevel.android.sxlake.MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContent must run before doInit, because doInit looks up the WebView, swipe layout and
		// button views from this layout.
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_main);
		PhoneUtils.InitApplication(R.drawable.ic_launcher, R.drawable.ic_launcher, 0xFF080287, 0);
		params=PhoneUtils.getIntentParams(this.getIntent());
		// Registers this activity so picked or shot single photos arrive in success().
		setGetPhotosListener(this);
		doInit();
		setBaseInfo(" ", false, "", null);
		// Publishing the handler lets bridge code elsewhere find it by key; onDestroy removes it
		// only while it is still this instance's handler.
		InitMainApplication.STATICMAP.put("handlersetS",handlersetS);
	}

	/**
	 * Time of the last back release on a home page; a second release within 2000 ms closes the
	 * app.
	 */
	long exitTime = 0;
	/**
	 * Cleared by goback while it steps back, so that intermediate pages cannot change the title or
	 * back button; set again when stepping settles. Volatile because goback's background thread
	 * writes it.
	 */
	private volatile boolean Z_cansetTitle=true;
	private volatile boolean Z_cansetBack=true;
	
	// Handles UI requests posted from the JavaScript bridge, keyed by message code.
	private Handler handlersetS = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each branch reads "msg" again and appends "" to it, so a missing code becomes the
			// text "null" and matches no branch.
			if ((msg.getData().get("msg") + "").trim().equals("999991")) {
				if(Z_cansetTitle){
					String title_txt=msg.getData().get("contents") + "";
					setZTitle(title_txt);
					focusText();
					// A title update stops the pull-to-refresh spinner.
					swipelayout.setRefreshing(false);
				}
			} else if ((msg.getData().get("msg") + "").trim().equals("999992")) {
				if(Z_cansetBack){
					String showorhid=msg.getData().get("contents") + "";
					if(showorhid.trim().equals("true")){
						showBack();
					}else{
						hideBack();
					}
				}
			}else if ((msg.getData().get("msg") + "").trim().equals("999993")) {
				String righttxt=msg.getData().get("contents") + "";
				setRights(righttxt, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The right-hand header button calls the page function fun_z_RightClick.
						wv.loadUrl("javascript:fun_z_RightClick()");
					}
				});
			}else if ((msg.getData().get("msg") + "").trim().equals("999994")) {
				if((msg.getData().get("contents") + "").trim().equals("true")){
					wv.setVerticalScrollBarEnabled(true);
				}else{
					wv.setVerticalScrollBarEnabled(false);
				}
			}else if ((msg.getData().get("msg") + "").trim().equals("999995")) {
				String showormsg=msg.getData().get("contents") + "";
				// The contents become the picker dialog's title; empty contents keep the default
				// title.
				z_openOnephone(showormsg);
			}else if ((msg.getData().get("msg") + "").trim().equals("1000000")) {
			}else if ((msg.getData().get("msg") + "").trim().equals("999996")) {
				String showorhid=msg.getData().get("contents") + "";
				hiddenofhead(showorhid);
			}else if ((msg.getData().get("msg") + "").trim().equals("999997")) {
				focusText();
			}else if ((msg.getData().get("msg") + "").trim().equals("999901")) {
				// Shows the scroll-to-top button and binds it to the page function named in
				// contents, for example "toTop()" loads "javascript:toTop()".
				sorhbacktotop("true");
				final String functionname=msg.getData().get("contents") + "";
				backtotop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wv.loadUrl("javascript:"+functionname);
					}
				});
			}else if ((msg.getData().get("msg") + "").trim().equals("999902")) {
				String isboolean=msg.getData().get("contents") + "";
				sorhbacktotop(isboolean.trim());
			}else if ((msg.getData().get("msg") + "").trim().equals("999903")) {
				String showormsg=msg.getData().get("contents") + "";
				// Contents are "key,url,field,others", where key is a STATICMAP key made by
				// success() or the multi-picker. With "k,u,f," a plain split gives only three
				// parts; the -1 limit below keeps the empty fourth part at index 3.
				String uppath=showormsg.split(",")[1];
				File file=(File)InitMainApplication.STATICMAP.get(showormsg.split(",")[0]+"");
				File filenew=HelpUtils.copyOnefiletOSdcard(file);
				String fileparam=showormsg.split(",")[2];
				// 其它参数可以为空："key,url,field,"
				String otherparams=showormsg.split(",",-1)[3];
				ProjectHelp.uploadOnepic(uppath, filenew, fileparam, otherparams,wv);
			}else if ((msg.getData().get("msg") + "").trim().equals("999904")) {
				if(HelpUtils.isnotNull(msg.getData().get("contents"))){
					// An optional maximum picture count is stored before the multi-picker opens;
					// the selection comes back through the ZHandler field below.
					InitMainApplication.STATICMAP.put("GRID_VIEW_DO_OF_MAXOF_COUNTS", Integer.parseInt(msg.getData().get("contents")+""));
				}
				PhoneUtils.openOfselectMulpics(MainActivity.this,MainActivity.this.handler);
			}else if ((msg.getData().get("msg") + "").trim().equals("999905")) {
				String close_count="";
				if(HelpUtils.isnotNull(msg.getData().get("contents"))){
					close_count=msg.getData().get("contents")+"";
					// Stores a count under the current WAPWEBView URL plus "WEB"; goback reads it
					// and steps back that many pages plus one.
					InitMainApplication.setTmpMap(InitMainApplication.WAPWEBView.getUrl()+"WEB",close_count);
				}
			}else if ((msg.getData().get("msg") + "").trim().equals("999906")) {
				goback();
			}else if ((msg.getData().get("msg") + "").trim().equals("999907")) {
				if(HelpUtils.isnotNull(msg.getData().get("contents"))){
					String trueoffalse=msg.getData().get("contents")+"";
					if(trueoffalse.trim().equals("true")){
						// Empty contents leave pull-to-refresh as it is; "true" enables it and
						// anything else disables it.
						swipelayout.setEnabled(true);
					}else{
						swipelayout.setEnabled(false);
					}
				}
			}else if ((msg.getData().get("msg") + "").trim().equals("999908")) {
				HelpMaps.setlntlat("", null);
			}else if ((msg.getData().get("msg") + "").trim().equals("999909")) {
				// Posted by doofback from goback's threads. It steps back here on the handler's
				// thread and records NOWWebView's URL in nowrunurl for the polling loop.
				wv.goBack();
				nowrunurl=InitMainApplication.NOWWebView.getUrl();
				HelpUtils.p("xxxxxxxxxxxxxx");
			}else if ((msg.getData().get("msg") + "").trim().equals("999910")) {
				// Posted by dogetsetnewnowurl; it only refreshes nowrunurl for the polling loop.
				nowrunurl=InitMainApplication.NOWWebView.getUrl();
			}else if ((msg.getData().get("msg") + "").trim().equals("999911")) {
				openshaomiao();
			}else if ((msg.getData().get("msg") + "").trim().equals("999912")) {
				// Contents are "lng,lat$lng,lat" with longitude first, so index 1 becomes the
				// LatLng latitude. For example, "120.1,30.2$120.2,30.3" gives start (30.2,120.1)
				// and end (30.3,120.2). An empty start uses MAP_LAST_OF_LAT/LNG. On any parse
				// failure distance stays -1 and is still sent to the page.
				float distance=-1;
				try {
					String allcontent=msg.getData().get("contents") + "";
					
					String startconent=allcontent.split("\\$")[0];
					String endcontent=allcontent.split("\\$")[1];
					
					LatLng start;
					if(HelpUtils.isnotNull(startconent)){
						start=new LatLng(Double.parseDouble(startconent.split(",")[1]+""),Double.parseDouble(startconent.split(",")[0]+""));
					}else{
						start=new LatLng(Double.parseDouble(InitMainApplication.STATICMAP.get("MAP_LAST_OF_LAT")+""),Double.parseDouble(InitMainApplication.STATICMAP.get("MAP_LAST_OF_LNG")+""));
					}
					
					LatLng end=new LatLng(Double.parseDouble(endcontent.split(",")[1]+""),Double.parseDouble(endcontent.split(",")[0]+""));
			         distance = AMapUtils.calculateLineDistance(start, end);
			         HelpUtils.p(distance+"##########################");
				} catch (Exception e) {
					e.printStackTrace();
				}
		        wv.loadUrl("javascript:AndroidsendMapdistancetopage('"+distance+"')");
			}else if ((msg.getData().get("msg") + "").trim().equals("999913")) {
				openlushiping();
			}else if ((msg.getData().get("msg") + "").trim().equals("999914")) {
				String allcontent=msg.getData().get("contents") + "";
				String[] strs=allcontent.split("\\$");
				// Contents are "className$number$id". A class that cannot be found ends this
				// message with no effect.
				Class<?> activityclass = null;
				try {
					activityclass = Class.forName(strs[0]);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					return;
				}
				Activity newactivit=null;
				try {
					// Stores wv under "<id>_AID" before the new activity opens, and onResume looks
					// up that key. If the temporary flag Z_ISCLOSE_NOWOPEND_PAGE is true, this
					// activity finishes with a slide animation.
					ACTIVITY_ID=HelpUtils.getSfromI(strs[2]);
					InitMainApplication.STATICMAP.put(ACTIVITY_ID+"_AID", wv);
					newactivit=(Activity)activityclass.newInstance();
					PhoneUtils.hrefActivityOfWeb(newactivit, Integer.parseInt(strs[1]),strs[2]);
					Object obj_isclosepage=InitMainApplication.getTmpMap("Z_ISCLOSE_NOWOPEND_PAGE");
					if(HelpUtils.isnotNull(obj_isclosepage)){
						if(Boolean.parseBoolean(obj_isclosepage+"")){
							MainActivity.this.finish();
							MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}else if ((msg.getData().get("msg") + "").trim().equals("999915")) {
				// Clears the WAPWEBView history, so canGoBack turns false and back presses fall
				// through to the activity.
				InitMainApplication.WAPWEBView.clearHistory();;
			}
		}
	};
	
	/**
	 * Stays 0 until a 999914 message sets it; onResume reads STATICMAP under ACTIVITY_ID plus
	 * "_AID".
	 */
	public int ACTIVITY_ID=0;
	
    @Override
    protected void onResume() {
    	// Z_ISORIEN true means landscape; absent or any other value means portrait.
    	Object oriobj=InitMainApplication.STATICMAP.get("Z_ISORIEN");
    	boolean istoset=false;
    	if(HelpUtils.isnotNull(oriobj)){
    		istoset=Boolean.parseBoolean(oriobj+"");
    	}
    	if(istoset){
    		if(this.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
    			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    			String oldtemp=wv.getUrl();
    			// Saves the current URL under the key doInit reads, so if the activity is created
    			// again after the orientation change, the same page reloads instead of the default
    			// one.
    			InitMainApplication.setTmpMap("Z_WILL_LOADING_WEBVIEW_URL", oldtemp);
    		}
    	}else{
    		if(this.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
    	}
        super.onResume();
        PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
		InitMainApplication.nowactivity=AID;
		// The flag is "true" only while resumed; onPause and onDestroy reset it to "".
		InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "true");
		
		Object videoobj=InitMainApplication.getTmpMap("Z_VIDEO_KELU_NOW");
		if(HelpUtils.isnotNull(videoobj)){
			String videopath=videoobj+"";
			File videofile=new File(videopath);
			// A recorded video's thumbnail is scaled to 400x400 and sent as
			// "data:image/png;base64,<data>#<key>". The File is stored under a time-based key so
			// the page can refer back to it.
			Bitmap videobitmap =ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videopath, Thumbnails.MINI_KIND),400,400);
			String picstr=HelpImages.bitmaptoString(videobitmap);
			String picKey="Z_VIDEO_TEM_OLDVIDEO_"+System.currentTimeMillis();
			InitMainApplication.STATICMAP.put(picKey, videofile);
			wv.loadUrl("javascript:sendKeLuVideosData('data:image/png;base64,"+picstr+"#"+picKey.trim()+"')");
			// 视频只发给页面一次
			InitMainApplication.setTmpMap("Z_VIDEO_KELU_NOW", null);
		}
		if (swipelayout != null) {
			swipelayout.setEnabled(true);
		}
		
		// On return from an activity opened by 999914, the shared WebView globals and the handler
		// entry point at this instance again.
		Object wv_obj=InitMainApplication.STATICMAP.get(ACTIVITY_ID+"_AID");
		if(HelpUtils.isnotNull(wv_obj)){
			InitMainApplication.NOWWebView=(WebView)wv_obj;
			InitMainApplication.WAPWEBView=wv;
			InitMainApplication.STATICMAP.put("handlersetS",handlersetS);
		}
		
		wv.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// Removes the handler only if it is still this instance's, since another instance may have
    	// replaced it in its own onCreate or onResume.
    	super.onDestroy();
    	InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "");
    	if(InitMainApplication.STATICMAP.get("handlersetS")==handlersetS){
    		InitMainApplication.STATICMAP.remove("handlersetS");
    	}
    	wv.destroy();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "");
    	wv.onPause();
    }
    
    private void doInit() {
    	
		swipelayout = (CustomSwipeToRefresh) findViewById(R.id.swipe_container);
		
		backtotop=(ImageView)findViewById(R.id.z_back_totop_rightbottom_button);
		
		wv = (WebView) findViewById(R.id.Mainactivity_page);
		
		// An optional colour string such as "#FFFFFF" is parsed with Color.parseColor.
		Object obj_wv_bg=InitMainApplication.getTmpMap("Z_DEFAULT_WEBVIEW_BG");
		if(HelpUtils.isnotNull(obj_wv_bg)){
			wv.setBackgroundColor(Color.parseColor(""+obj_wv_bg));
		}
		
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		wv.requestFocus(View.FOCUS_DOWN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The URL is chosen in this order, with later sources winning: this default, the saved
		// Z_SAVE_URL preference, the pending Z_WILL_LOADING_WEBVIEW_URL, and then launch params.
		// The "rad" query value changes on each launch.
		String url="http://192.168.0.101:81/game/index.html"+"?rad="+System.currentTimeMillis();
		
		if(HelpUtils.isnotNull(PhoneUtils.sharepreDoget("Z_SAVE_URL"))){
			url=PhoneUtils.sharepreDoget("Z_SAVE_URL");
		}
		Object temurl=InitMainApplication.getTmpMap("Z_WILL_LOADING_WEBVIEW_URL");
		if(HelpUtils.isnotNull(temurl)){
			url=temurl+"";
		}
		
		if(HelpUtils.isnotNull(params)&&(params.indexOf("http:")>-1||params.indexOf("https:")>-1)){
			HelpUtils.p("外部点击进来的页面："+params);
			url=params;
			if(InitMainApplication.NOWWebView!=null){
				String now_runningpage=InitMainApplication.NOWWebView.getUrl();
				String will_runningpage=url;
				// Query strings are cut before comparing, so "p.html?x=1" and "p.html?y=2" both
				// become "p.html" and count as the same page.
				if(now_runningpage.indexOf("?")>0){
					now_runningpage=now_runningpage.split("\\?")[0];
				}
				if(will_runningpage.indexOf("?")>0){
					will_runningpage=will_runningpage.split("\\?")[0];
				}
				if(now_runningpage.trim().equals(will_runningpage.trim())){
					PhoneUtils.clearactivityLastofOne();
				}
			}
		}
		JsMain.loadPagePhone(wv, url);
		swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh stops the spinner at once and reloads the current URL.
				swipelayout.setRefreshing(false);
				wv.loadUrl(wv.getUrl());
			}
		});
		swipelayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light);
		Button testbutton=(Button)findViewById(R.id.z_test_button);
		testbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils.hrefActivity(InitMainApplication.RUNNINGContext, new Resultpage_Activity(), 1);
			}
		});

    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs for every key event, not only back, before any check.
		InitMainApplication.setTmpMap("Z_BACK_TO_UPPAGE_ANI", "true");
		HelpUtils.p("当前的ＵＲＬ："+InitMainApplication.WAPWEBView.getUrl());
		HelpLoadingUtils.closeLoading();
		boolean returnok = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// The exit check applies only when STATICMAP marks the current page as home. Every
			// back release there is consumed: the first shows a toast, and a second within 2000 ms
			// closes the app.
			if(InitMainApplication.STATICMAP.get("Z_SET_THISPAGEISHOME_OFPAGE")!=null&&(Boolean)InitMainApplication.STATICMAP.get("Z_SET_THISPAGEISHOME_OFPAGE")){
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ShowToast.showText("再按一次退出!");
					exitTime = System.currentTimeMillis();
				} else {
					PhoneUtils.closeApp();
				}
				returnok = true;
			}else{
				// Whenever history exists, the event is consumed, even on the root page, where
				// nothing happens.
				if (wv.canGoBack()) {
					if(isnotrootpage()){
						goback();
					}
					returnok = true;
				} else {
					returnok = super.dispatchKeyEvent(event);
				}
			}
		} else {
			returnok = super.dispatchKeyEvent(event);
		}
		return returnok;
	    }
    
    /**
     * Posts 999909 to whichever handler is registered, so the WebView step runs on that handler's
     * thread; it does nothing if no handler is registered.
     */
    public void doofback(){
		Message msg=new Message();
		Bundle bundle=new Bundle();
		bundle.putString("msg", "999909");
		msg.setData(bundle);
		Handler setMainactivityhandler=(Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler!=null){
			setMainactivityhandler.sendMessage(msg);
		}
    }
    /**
     * Posts 999910 so the handler's thread refreshes nowrunurl; it does nothing if no handler is
     * registered.
     */
    public void dogetsetnewnowurl(){
		Message msg=new Message();
		Bundle bundle=new Bundle();
		bundle.putString("msg", "999910");
		msg.setData(bundle);
		Handler setMainactivityhandler=(Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler!=null){
			setMainactivityhandler.sendMessage(msg);
		}
    }
    
    /**
     * With no history, or on the root page, the activity finishes. Otherwise a count set by 999905
     * for this URL is used once and cleared: for example, "2" makes three goBack calls in a row.
     * Without a count, one step goes through the handler and a second thread keeps stepping past
     * listed pages.
     */
    public void goback() {
    		Z_cansetTitle=false;
    		Z_cansetBack=false;
    		if (wv.canGoBack() && isnotrootpage()) {
    				Object objbacktemp=InitMainApplication.getTmpMap(InitMainApplication.WAPWEBView.getUrl()+"WEB");
    				if(HelpUtils.isnotNull(objbacktemp)){
    					InitMainApplication.setTmpMap(InitMainApplication.WAPWEBView.getUrl()+"WEB", null);
    					int count=Integer.parseInt(objbacktemp+"")+1;
    					for(int i=0;i<count;i++){
    						wv.goBack();
    					}
    					Z_cansetTitle=true;
    					Z_cansetBack=true;
    				}else{
    					UPOfurl=wv.getUrl();
    					nowrunurl=UPOfurl;
        				System.out.println("老页面："+UPOfurl);
            			new Thread(){
            				public void run() {
            					doofback();
            				}
            			}.start();;
            			new Thread(){
            				public void run() {
            					// Z_FINISHPAGES_OFLIST is a comma-separated URL list. Prefixing
            					// "," and testing for ",url," makes the match exact: ",a,b,"
            					// contains ",a," but not ",ab,". The last entry matches only if
            					// the list ends with a comma.
            					if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_FINISHPAGES_OFLIST"))){
            						String colseurl_list=""+InitMainApplication.STATICMAP.get("Z_FINISHPAGES_OFLIST");
            						HelpUtils.p("自动关闭页面有："+colseurl_list);
            						List<String> lsurls=new ArrayList<String>();
            						boolean canback=true;
            						// Keep stepping back while the current page is one of the pages to close automatically.
            						while (canback) {
            							// Each pass asks the handler's thread for the current URL,
            							// then waits 3 ms before reading it.
            							dogetsetnewnowurl();
            							try{Thread.sleep(3);}catch(InterruptedException e){e.printStackTrace();}
            							HelpUtils.p(UPOfurl+"------------------------"+nowrunurl);
            							// Keeps polling while the first back step has not yet
            							// changed the URL, unless that URL is itself listed.
            							if(UPOfurl.equals(nowrunurl)&&!(","+colseurl_list).contains(","+nowrunurl+",")){
            								continue;
            							}
            							HelpUtils.p(UPOfurl+"------------------------"+nowrunurl);
            							if((","+colseurl_list).contains(","+nowrunurl+",")){
            								// lsurls lets each listed URL request only one back
            								// step, so repeated polls while a step is pending do
            								// not queue extra steps.
            								if(!lsurls.contains(nowrunurl)){
            									doofback();
            									lsurls.add(nowrunurl);
            								}
            							}else{
            								// The first unlisted page ends the loop. The flags are
            								// restored, the title is set again, and the back
            								// button state saved under "<url>_SHOWBACKBUTTON" is
            								// reapplied.
            								canback=false;
            								Z_cansetTitle=true;
            								Z_cansetBack=true;
            								JsMain.toSetTitle();
            								String url=nowrunurl;
            								if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get(url.trim()+"_SHOWBACKBUTTON"))){
            									FunJavaScriptfunction.setShowOrhiddBack((InitMainApplication.STATICMAP.get(url.trim()+"_SHOWBACKBUTTON")+"").trim());
            								}
            								break;
            							}
    								}
    							}else{
    								// With no close list, title and back updates are allowed again
    								// at once.
    								Z_cansetTitle=true;
            						Z_cansetBack=true;
						    	  }
						    }
						}.start();
    				}
    		} else {
    			finish();
    			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    		}
    }
    
    /**
     * UPOfurl holds the URL before stepping back. nowrunurl is written on the handler's thread and
     * read by the polling thread, so both are volatile.
     */
    volatile String UPOfurl="";
    volatile String nowrunurl="";
    
    /**
     * Returns true unless Z_ROOTPAGE_PROJECT is set and equals the current URL after trimming;
     * with no root set, every page counts as non-root.
     */
    public boolean isnotrootpage(){
    	boolean isnot=true;
    	if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_ROOTPAGE_PROJECT"))){
    		String rooturl=InitMainApplication.STATICMAP.get("Z_ROOTPAGE_PROJECT")+"";
    		String now_url=wv.getUrl();
    		if(now_url.trim().equals(rooturl.trim())){
    			isnot=false;
    		}
    	}
    	return isnot;
    }
    
    /**
     * Item 0 picks a stored photo and item 1 takes a new one; either result arrives in success().
     */
    private void z_openOnephone(String title){
    	final String[] provinces = new String[]{"本地照片","立即拍照"};
    	String dialogtitle="选择单张图片";
    	if(HelpUtils.isnotNull(title)){
    		dialogtitle=title;
    	}
    	new AlertDialog.Builder(this)
    	.setTitle(
    		dialogtitle)
    		.setItems(provinces,
    	new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog,int which) {
    			switch (which) {
	    			case 0:
	    				getSinglestaticphotoCuteZ();
	    				break;
	    			case 1:
	    				getSinglemericaphotoCuteZ();
	    				break;
    			}
    		}
    	}).create().show();
	}
    
    @SuppressLint("NewApi")
	@Override
	public void success(Bitmap bitmap, String path) {
    	// The photo is saved to a file and read back scaled for the page preview. If reading
    	// fails, the original bitmap is sent. The key "Z_FILEKEY_<millis>" holds the full File for
    	// a later 999903 upload.
    	File file=HelpUtils.saveMyBitmaptoFile(bitmap, 1);
    	try {
    		bitmap=HelpUtils.getBitmapbyFilePathgood(file.getPath(),80,60);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
    	String picstr=HelpImages.bitmaptoString(bitmap);
    	String picKey="Z_FILEKEY_"+System.currentTimeMillis();
    	InitMainApplication.STATICMAP.put(picKey, file);
    	wv.loadUrl("javascript:fun_z_returnOneofpic('data:image/png;base64,"+picstr+"#"+picKey.trim()+"')");
	}
    
    /**
     * "true" hides the header. Any other value shows it and, when allowed, restores the stored
     * title, replacing a not-found title with the project name.
     */
    public void hiddenofhead(String booleanis){
    	if(booleanis.trim().equals("true")){
    		hiddenHead();
		}else{
			if(Z_cansetTitle){
				if((InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE")+"").trim().equals("找不到网页")){
					String pname=InitMainApplication.getValbyKey("projectnamec")+"";
					InitMainApplication.STATICMAP.put("Z_TOP_HEAD_MIDDLE_TITLE", pname);
				}
				setZTitle(""+InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE"));
				focusText();
				swipelayout.setRefreshing(false);
			}
			showHead();
		}
    }
    
    public void focusText(){
		setTitletextFocus();
	}
    
    /**
     * Only "true" shows the button; any other value removes it from the layout.
     */
    public void sorhbacktotop(String booleanis){
    	if(booleanis.trim().equals("true")){
			backtotop.setVisibility(View.VISIBLE);;
    	}else{
    		backtotop.setVisibility(View.GONE);;
    	}
    }
    private void openshaomiao() {
		// Request code 9898989 is the one onActivityResult handles as a scan result.
		PhoneUtils.hrefActivityResult(new CaptureActivity(),9898989,1);
	}
    /**
     * Starts the activity named by its class from RUNNINGContext, with no transition animation.
     */
    private void openlushiping() {
		Bundle bundle = new Bundle();
		Class classobj = null;
		try {
			classobj = Class.forName("z.activity.commons.Zlushiping_Activity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(InitMainApplication.RUNNINGContext, classobj);
		intent.putExtras(bundle);
		InitMainApplication.RUNNINGContext.startActivity(intent);
		((Activity)InitMainApplication.RUNNINGContext).overridePendingTransition(0, 0);
	}
    
    /**
     * Called after a multi-picture selection; the paths come from Z_SELECTMUL_PICS. Files that
     * cannot be read are skipped, and each picture is sent to fun_z_returnMulofpics in its own
     * call.
     */
    ZHandler handler = new ZHandler(new SelectMulPicsListener() {

		@Override
		public void selectMulpicsuccess() {
			@SuppressWarnings("unchecked")
			List<String> listpics=(List<String>)InitMainApplication.getTmpMap("Z_SELECTMUL_PICS");
			List<String> listpaths=new ArrayList<String>();
			Bitmap bitmap = null;
			for(int i=0;i<listpics.size();i++){
				String picpath=listpics.get(i);
				File file=new File(picpath);
				try {
					bitmap=HelpUtils.getBitmapbyFilePathgood(picpath,80,60);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					continue;
				}
				String picstr=HelpImages.bitmaptoString(bitmap);
				// 同一毫秒选中的多张图片也各用各的key
				String picKey="Z_FILEKEY_"+System.currentTimeMillis()+"_"+i;
				InitMainApplication.STATICMAP.put(picKey, file);
				wv.loadUrl("javascript:fun_z_returnMulofpics('data:image/png;base64,"+picstr+"#"+picKey.trim()+"')");
			}
		}
	});
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so cancelled results are ignored.
		if (resultCode == -1) {
			switch (requestCode) {
			case 9898989:
				if (data != null && data.getExtras() != null) {
					if (resultCode == Activity.RESULT_OK) {
						String scanResult = data.getExtras().getString("result");
						HelpUtils.p(scanResult + "-----------------------");
						// Escape the scanned text so it stays a string literal inside the script.
						String safeResult = scanResult == null ? null : scanResult.replace("\\", "\\\\").replace("'", "\\'")
								.replace("\n", "\\n").replace("\r", "\\r");
						// For example, a scan of it's reaches the page as
						// sendShaomiandataTojs('it\'s').
						wv.loadUrl("javascript:sendShaomiandataTojs('"+safeResult+"')");
					}
				} else {
					System.out.println("无扫描内容");
				}
				break;
			case 777770:
				// Another page returns script text in "txt", and it runs in this page as a
				// javascript: URL.
				if(HelpUtils.isnotNull(data.getStringExtra("txt"))){
					String txt=data.getStringExtra("txt");
					HelpUtils.p(txt);
					try {
						wv.loadUrl("javascript:"+txt);
					} catch (Exception e) {
						PhoneUtils.alert("上一个页面不存在该方法或者其它异常");
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

}
