/*
 * Shows a themed AlertDialog with an animated image and a message, and returns it already showing.
 * The message TextView is kept in a static field that each call replaces, so getCount lets callers
 * change the text while the dialog is open.
 */
package z.ui.extend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;

public class WapLoadingDialog {
	public static Dialog createLoadingDialog(Context context, String msg, int bitmap) {
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.Uploadingfilesof_dialog).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.z_loading_diaplog);
		ImageView imageView = (ImageView) window.findViewById(R.id.z_dialog_pic_img);
		// The layout's image must hold an AnimationDrawable or this cast fails. Stopping it first
		// means start() always begins from a stopped state.
		AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
		if (ad.isRunning()) {
			ad.stop();
		}
		ad.start();
		whattext = (TextView) window.findViewById(R.id.z_dialog_text_text_desc);
		whattext.setText(msg);
		return dialog;
	}

	public static TextView whattext = null;

	public static TextView getCount() {
		return whattext;
	}
}
