/*
 * Holds one test helper that shows a fixed alert.
 */
package z.com.systemutils;

public class CoustomUtils {

	public static void ztestcoustomutils() throws Exception{
		PhoneUtils.alert("测试方法",0);
	}
}
