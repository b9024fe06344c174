/*
 * Stand-in for the Tencent Weibo SDK's Util (a sign-in service that no registry serves): only the
 * member the share code calls. The SDK keeps the signed-in user's values (such as "ACCESS_TOKEN")
 * in the app's preferences; this reads them from there, "" when none was stored.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).getString(key, "");
	}
}
