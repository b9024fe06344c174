package z.com.basic;

import android.widget.Toast;

import z.com.systemutils.InitMainApplication;

/**
 * 短提示
 */
public class ShowToast {

	public static void showText(String text) {
		Toast.makeText(InitMainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	// 传入的是状态码，不是资源id
	public static void showText(int code) {
		showText(String.valueOf(code));
	}
}
