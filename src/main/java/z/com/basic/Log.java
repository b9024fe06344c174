package z.com.basic;

/**
 * 日志
 */
public class Log {

	public static void e(String msg) {
		android.util.Log.e("z", msg + "");
	}
}
