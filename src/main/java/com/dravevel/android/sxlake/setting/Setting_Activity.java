/*
 * Shows the 更多 menu and routes each click by view id: opening the share and feedback pages,
 * confirming a cache clear, opening system settings, checking for updates, or asking to leave the
 * account. onResume clears the socket count for this page's AID and records it as the current
 * activity.
 */
package com.dravevel.android.sxlake.setting;

import android.os.Bundle;
import android.view.View;

import com.dravevel.android.sxlake.R;
import com.dravevel.android.sxlake.common.ShowDialog;

import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

/**
 * 更多
 */
public class Setting_Activity extends BaseActivity {


	private static String activityname = "设置页面";

	private Bundle bundle;


	private String AID = "com.dravevel.android.tourism.setting.Setting_Activity";

	private static String params = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.setting_activity);
        params = PhoneUtils.getIntentParams(getIntent());
		doInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
		InitMainApplication.nowactivity = AID;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void doInit() {
		setBaseInfo("更多", true, "", null);

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_setting_share:
				// Share_Activity reads these three keys; the price key carries the address line,
				// which that page shows in its price TextView and sends as the share text.
				bundle = new Bundle();
				bundle.putString("imageUrl", "http://www.scenicpark.example/front/images/logo.png");
				bundle.putString("price", "地址：示例市示例路1号");
				bundle.putString("name", "畅游示例景区");
				PhoneUtils.hrefActivity(this, new Share_Activity(), bundle, 0);
				break;
			case R.id.btn_setting_advice:
				PhoneUtils.hrefActivity(this, new Feedback_Activity(), 0);
				break;
			case R.id.btn_setting_system_clear_cache:
				// The cache is cleared only when the user confirms in the dialog; cancelling
				// leaves it untouched.
				ShowDialog.showDialog(this, "清空缓存，数据将全部重新加载\n确认清空吗?", new ShowDialog.DialogInterfaceOne() {
					@Override
					public void clickSure() {
						PhoneUtils.clearCaches(0);
					}
				});
				break;
			case R.id.btn_setting_system:
				PhoneUtils.hrefActivity(this, new Settingsystem_Activity(), 0);
				break;
			case R.id.btn_setting_system_update:
				PhoneUtils.checkUpdate(0);
				break;
			case R.id.z_main_btn_top_menu: /* 退出账号 */
				ShowDialog.showDialog(this, "确定退出此帐号吗？", new ShowDialog.DialogInterfaceOne() {
					@Override
					public void clickSure() {

					}
				});
				break;

		}
	}
}
