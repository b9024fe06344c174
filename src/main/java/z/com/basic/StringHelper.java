package z.com.basic;

/**
 * 字符串工具
 */
public class StringHelper {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
