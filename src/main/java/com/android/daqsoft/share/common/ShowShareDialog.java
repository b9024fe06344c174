/*
 * Opens a custom confirmation dialog showing the share text and image, and sends the post through
 * AboutShare when the user confirms.
 */
package com.android.daqsoft.share.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.daqsoft.shareutil.R;

/*****
 * 弹出分享对话框
 * 
 * 
 */
public class ShowShareDialog {

	/**
	 * One static field holding the most recently opened dialog; each dialog's buttons dismiss
	 * their own dialog.
	 */
	static AlertDialog dialog = null;

	/*****
	 * 腾讯微博分享弹窗
	 */
	public static void showTencentWeiboDialog(final Activity context,
			final String text, final String url, final String imageUrl,
			Bitmap bmp, BackInterface iterface) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ShowShareDialog.dialog = dialog;
		// setContentView is applied after show(), since an AlertDialog builds its own content when
		// first shown and would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_for_tencent_weibo);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets views in this dialog take the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		ImageView wiv = (ImageView) window
				.findViewById(R.id.gallery_for_tencent_share);
		wiv.setImageBitmap(bmp);
		final TextView tvText = (TextView) window
				.findViewById(R.id.tv_dialog_for_tencent_share_content);
		Button btnCancel = (Button) window
				.findViewById(R.id.btn_dialog_for_tencent_share_cancel);
		Button btnSure = (Button) window
				.findViewById(R.id.btn_dialog_for_tencent_share_sure);
		tvText.setText(text);
		final BackInterface bface = iterface;
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AboutShare.share2TencentWeibo(context, tvText.getText()
						.toString() + url, imageUrl, "", bface);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog; the callback is not invoked.
				dialog.dismiss();
			}
		});
	}
}
