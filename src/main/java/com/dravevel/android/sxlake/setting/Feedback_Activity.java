/*
 * Shows the feedback form, with the phone field filled from SpFile's bossPhone value; the title
 * bar's 提交 button runs checkAndCommit, which checks the trimmed phone and content entries.
 */
package com.dravevel.android.sxlake.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dravevel.android.sxlake.R;
import com.dravevel.android.sxlake.common.Common;

import z.com.basic.SpFile;
import z.com.basic.StringHelper;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

/**
 * 投诉建议
 */
public class Feedback_Activity extends BaseActivity {


	private static String activityname = "反馈页面";

	private EditText etPhone;
	private EditText etContent;

	private String AID = "com.dravevel.android.tourism.feedback.Feedback_Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.feedback_activity);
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
		setBaseInfo("投诉建议", true, "提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndCommit();// 校验并提交
			}
		});
		etPhone = (EditText) findViewById(R.id.et_feedback_phone);
		// The saved value is read once here, not again in onResume, and the field stays editable.
		etPhone.setText(SpFile.getString("bossPhone"));
		etContent = (EditText) findViewById(R.id.et_feedback_content);
	}

	/**
	 * 提交前校验数据
	 */
	protected void checkAndCommit() {
		String phone = etPhone.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		// Whitespace-only input counts as empty after trim. When phone is empty its field shakes
		// even if content is empty too; only when phone is filled and content is empty does the
		// content field shake. Example: phone " " and content "hi" shakes etPhone.
		if (StringHelper.isEmpty(phone) || StringHelper.isEmpty(content)) {
			Common.setShakeAnima(StringHelper.isEmpty(phone)?etPhone:etContent);
		}
	}
}
