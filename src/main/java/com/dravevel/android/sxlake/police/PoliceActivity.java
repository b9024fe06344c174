/*
 * Shows the alarm page by inflating activity_police through BaseActivity, passing setBaseInfo its
 * title, empty button text and no listener.
 */
package com.dravevel.android.sxlake.police;

import android.os.Bundle;
import android.view.View;

import com.dravevel.android.sxlake.R;

import z.com.systemutils.BaseActivity;

public class PoliceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_police);
		setBaseInfo("一键报警", true, "", null);

	}

	public void onClick(View v) {
	}
}
