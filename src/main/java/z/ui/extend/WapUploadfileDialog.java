/*
 * Builds a non-cancelable upload dialog with the given bitmap, a message, a progress bar and a
 * count text. It returns the dialog unshown, so the caller must call show(). The progress bar and
 * count view go into static fields that each call replaces. getPB and getCount let callers update
 * progress while the dialog is open.
 */
package z.ui.extend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

public class WapUploadfileDialog {
	public static Dialog createLoadingDialog(Context context, String msg, Bitmap bitmap) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.z_uploadfilediaplog, null);
		LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.z_up_loading_files_of_view_linerlayout);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.z_uploadfile_img);

		spaceshipImage.setImageBitmap(bitmap);
		pb = (ProgressBar) v.findViewById(R.id.z_uploadfile_progress);
		TextView desc = (TextView) v.findViewById(R.id.z_uploadfile_text_desc);
		howcount = (TextView) v.findViewById(R.id.z_uploadfile_text_count);
		desc.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.Uploadingfilesof_dialog);
		// The back key and outside touches cannot close it, so the caller must dismiss it.
		loadingDialog.setCancelable(false);
		// Only the inner layout found by id becomes the content, stretched to fill the dialog.
		loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	public static ProgressBar pb = null;
	public static TextView howcount = null;

	public static ProgressBar getPB() {
		return pb;
	}

	public static TextView getCount() {
		return howcount;
	}
}
