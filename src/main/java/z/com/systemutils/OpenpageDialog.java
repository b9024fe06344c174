/*
 * Builds a centered dialog from a layout resource with a fixed style; createDialog keeps the new
 * dialog and the caller's context in static fields, so each call replaces the ones before it.
 */
package z.com.systemutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import z.com.dravevel.sample.zskuangjia.R;

public class OpenpageDialog extends Dialog {

	Context context;
	private static OpenpageDialog openpageDialog = null;
	static Context thspagecontext=null;
	static Handler handler=null;

	
	public OpenpageDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This constructor leaves the context field null, and createDialog is the path that uses it.
	 */
	public OpenpageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static OpenpageDialog createDialog(Context context, int openpage,String str) {
		thspagecontext=context;
		openpageDialog = new OpenpageDialog(context, R.style.OpenpageDialog);
		openpageDialog.setContentView(openpage);
		openpageDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return openpageDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(openpageDialog==null){
			return;
		}
	}

	

}
