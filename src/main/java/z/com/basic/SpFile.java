package z.com.basic;

import z.com.systemutils.PhoneUtils;

/**
 * 长期保存的键值，与PhoneUtils.sharepreDosave/sharepreDoget同一存储
 */
public class SpFile {

	public static String getString(String key) {
		return PhoneUtils.sharepreDoget(key);
	}

	public static void putString(String key, String value) {
		PhoneUtils.sharepreDosave(key, value);
	}
}
