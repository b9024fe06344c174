/*
 * Shows three system switches backed by SysUtils setting slots 1, 2 and 3, for the exit, update
 * and on checkboxes. doInit copies each stored value into its checkbox, and onClick flips the
 * stored value for the clicked box. Both sides read the same slot, so a box and its stored value
 * stay in step as long as they matched when the page opened.
 */
package com.dravevel.android.sxlake.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.dravevel.android.sxlake.R;

import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.SysUtils;

public class Settingsystem_Activity extends BaseActivity {

	private static String activityname = "系统设置";

	private CheckBox btnexit;
	private CheckBox btnversion;
	private CheckBox btnpush;
	private CheckBox btnoff;
	private CheckBox btnon;

	private String AID = "com.dravevel.android.smarttravel.settingsystem.Settingsystem_Activity";

	private static String params = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.settingsystem_activity);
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
		// Unlike the other pages, the title comes from the static activityname field, so changing
		// that field renames this page.
		setBaseInfo(activityname, true, "", null);
		btnexit = (CheckBox) findViewById(R.id.btn_more_system_setting_exit);
		btnversion = (CheckBox) findViewById(R.id.btn_more_system_setting_update);
		btnpush = (CheckBox) findViewById(R.id.btn_more_system_setting_push);
		btnoff = (CheckBox) findViewById(R.id.btn_more_system_setting_off);
		btnon = (CheckBox) findViewById(R.id.btn_more_system_setting_on);
		// Only a stored 1 shows as checked; 0 or any other value, such as 2, shows unchecked.
		if (SysUtils.systemGetsettingfun(1) == 1) {
			btnexit.setChecked(true);
		} else {
			btnexit.setChecked(false);
		}
		if (SysUtils.systemGetsettingfun(2) == 1) {
			btnversion.setChecked(true);
		} else {
			btnversion.setChecked(false);
		}
		if (SysUtils.systemGetsettingfun(3) == 1) {
			btnon.setChecked(true);
		} else {
			btnon.setChecked(false);
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_more_system_setting_exit:
				// The new value is computed from storage, not from the box: a stored 1 becomes 0,
				// and anything else, say 0 or 5, becomes 1.
				if (SysUtils.systemGetsettingfun(1) == 1) {
					SysUtils.systemSetsettingfun(1, 0);
				} else {
					SysUtils.systemSetsettingfun(1, 1);
				}
				break;
			case R.id.btn_more_system_setting_update:
				if (SysUtils.systemGetsettingfun(2) == 1) {
					SysUtils.systemSetsettingfun(2, 0);
				} else {
					SysUtils.systemSetsettingfun(2, 1);
				}
				break;
			case R.id.btn_more_system_setting_on:
				if (SysUtils.systemGetsettingfun(3) == 1) {
					SysUtils.systemSetsettingfun(3, 0);
				} else {
					SysUtils.systemSetsettingfun(3, 1);
				}
				break;
		}
	}

}
