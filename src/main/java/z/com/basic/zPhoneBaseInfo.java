package z.com.basic;

import android.provider.Settings;

import java.util.Locale;

import z.com.systemutils.InitMainApplication;

/**
 * 手机基本信息
 */
public class zPhoneBaseInfo {

	// 系统语言为繁体中文(台湾、香港、澳门)时返回true
	public static boolean isFanti_zi() {
		Locale l = InitMainApplication.getContext().getResources().getConfiguration().locale;
		String tag = l.getCountry();
		return "zh".equals(l.getLanguage()) && ("TW".equals(tag) || "HK".equals(tag) || "MO".equals(tag));
	}

	public static String getDeviceID() {
		return Settings.Secure.getString(InitMainApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
