package z.com.basic;

import android.content.Intent;

import z.com.systemutils.InitMainApplication;

/**
 * 应用内广播
 */
public class ZBroadOprate {

	public static final String ACTION = "z.com.basic.ZBroadOprate";

	public static void sendBroadMessage(String message) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(InitMainApplication.getContext().getPackageName());
		intent.putExtra("msg", message);
		InitMainApplication.getContext().sendBroadcast(intent);
	}
}
