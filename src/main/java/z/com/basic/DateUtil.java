package z.com.basic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtil {

	public static Date str2Date(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}

	// pattern为空时用 yyyy-MM-dd HH:mm:ss
	public static String getDateNow(String pattern) {
		if (StringHelper.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
