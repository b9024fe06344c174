/*
 * Formats epoch milliseconds into date and time strings in the default time zone by zero-padding
 * Calendar fields by hand. It also turns "year-month-day" strings into milliseconds through its
 * own split and getDateLongTime. A separate pair of substring-based helpers, split and replace,
 * back these parsers. Each hand formatter returns "" for zero, and a few SimpleDateFormat wrappers
 * convert between string forms.
 */
package z.com.systemutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	/**
	 * 短日期的表示方式(YYYY-MM-DD)
	 * 
	 * @param myDate
	 *            时间的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate(long myDate) {
		// Zero means "no value" and yields "", so the epoch instant itself cannot be formatted
		// here.
		if (myDate == 0) {
			return "";
		}
		String result = null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);
		// MONTH is zero-based, so index 8 becomes 9 and is padded to "-09", while index 9 becomes
		// "-10".
		if (cal.get(GregorianCalendar.MONTH) + 1 < 10) {
			result = cal.get(GregorianCalendar.YEAR) + "-0"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		} else {
			result = cal.get(GregorianCalendar.YEAR) + "-"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		}
		if (cal.get(GregorianCalendar.DATE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.DATE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.DATE);
		}
		return result;
	}

	/**
	 * 长日期的表示方式(YYYY-MM-DD hh:mm:ss)
	 * 
	 * @param myDate
	 *            时间的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate2(long myDate) {
		if (myDate == 0) {
			return "";
		}
		String result = null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);
		if (cal.get(GregorianCalendar.MONTH) + 1 < 10) {
			result = cal.get(GregorianCalendar.YEAR) + "-0"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		} else {
			result = cal.get(GregorianCalendar.YEAR) + "-"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		}
		if (cal.get(GregorianCalendar.DATE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.DATE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.DATE);
		}
		// HOUR_OF_DAY runs 0 to 23, so 7 hours, 5 minutes and 30 seconds append " 07:05:30".
		if (cal.get(GregorianCalendar.HOUR_OF_DAY) < 10) {
			result = result + " 0" + cal.get(GregorianCalendar.HOUR_OF_DAY);
		} else {
			result = result + " " + cal.get(GregorianCalendar.HOUR_OF_DAY);
		}
		if (cal.get(GregorianCalendar.MINUTE) < 10) {
			result = result + ":0" + cal.get(GregorianCalendar.MINUTE);
		} else {
			result = result + ":" + cal.get(GregorianCalendar.MINUTE);
		}
		if (cal.get(GregorianCalendar.SECOND) < 10) {
			result = result + ":0" + cal.get(GregorianCalendar.SECOND);
		} else {
			result = result + ":" + cal.get(GregorianCalendar.SECOND);
		}
		return result;
	}

	/**
	 * 短日期的表示方式( hh:mm)
	 * 
	 * @param myDate
	 *            时间的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate01(long myDate) {
		if (myDate == 0) {
			return "";
		}
		// Starts empty, so the hour step leaves a leading space that the final trim removes; 9:04
		// gives "09:04".
		String result = "";
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);

		if (cal.get(GregorianCalendar.HOUR_OF_DAY) < 10) {
			result = result + " 0" + cal.get(GregorianCalendar.HOUR_OF_DAY);
		} else {
			result = result + " " + cal.get(GregorianCalendar.HOUR_OF_DAY);
		}
		if (cal.get(GregorianCalendar.MINUTE) < 10) {
			result = result + ":0" + cal.get(GregorianCalendar.MINUTE);
		} else {
			result = result + ":" + cal.get(GregorianCalendar.MINUTE);
		}
		return result.trim();
	}

	/**
	 * 长日期表示方式(YYYY-MM-DD_hh-mm-ss)
	 * 
	 * @param myDate
	 *            长日期的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate9(long myDate) {
		if (myDate == 0) {
			return "";
		}
		String result = null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);
		if (cal.get(GregorianCalendar.MONTH) + 1 < 10) {
			result = cal.get(GregorianCalendar.YEAR) + "-0"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		} else {
			result = cal.get(GregorianCalendar.YEAR) + "-"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		}
		if (cal.get(GregorianCalendar.DATE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.DATE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.DATE);
		}
		// Uses only underscores and hyphens, so 9:04:30 appends "_09-04-30" with no spaces or
		// colons.
		if (cal.get(GregorianCalendar.HOUR_OF_DAY) < 10) {
			result = result + "_0" + cal.get(GregorianCalendar.HOUR_OF_DAY);
		} else {
			result = result + "_" + cal.get(GregorianCalendar.HOUR_OF_DAY);
		}
		if (cal.get(GregorianCalendar.MINUTE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.MINUTE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.MINUTE);
		}
		if (cal.get(GregorianCalendar.SECOND) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.SECOND);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.SECOND);
		}
		return result;
	}

	/**
	 * 短日期的表示方式(YYYY-MM-DD)
	 * 
	 * @param myDate
	 *            时间的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate3(long myDate) {
		if (myDate == 0) {
			return "";
		}
		String result = null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);
		// Produces the same output as shortFormatDate.
		if (cal.get(GregorianCalendar.MONTH) + 1 < 10) {
			result = cal.get(GregorianCalendar.YEAR) + "-0"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		} else {
			result = cal.get(GregorianCalendar.YEAR) + "-"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		}
		if (cal.get(GregorianCalendar.DATE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.DATE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.DATE);
		}
		return result;
	}
	
	/**
	 * 短日期的表示方式(YYYY-MM-DD,星期x)
	 * 
	 * @param myDate
	 *            时间的长量
	 * @return 表示后的字符串
	 */
	public static String shortFormatDate4(long myDate) {
		if (myDate == 0) {
			return "";
		}
		String result = null;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(myDate);
		if (cal.get(GregorianCalendar.MONTH) + 1 < 10) {
			result = cal.get(GregorianCalendar.YEAR) + "-0"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		} else {
			result = cal.get(GregorianCalendar.YEAR) + "-"
					+ (cal.get(GregorianCalendar.MONTH) + 1);
		}
		if (cal.get(GregorianCalendar.DATE) < 10) {
			result = result + "-0" + cal.get(GregorianCalendar.DATE);
		} else {
			result = result + "-" + cal.get(GregorianCalendar.DATE);
		}
		String xq="";
		// Calendar numbers weekdays 1 (Sunday) to 7 (Saturday), and each maps to the single
		// character written after ",星期".
		switch (cal.get(GregorianCalendar.DAY_OF_WEEK)) {
		case 1:
			xq="日";break;
		case 2:
			xq="一";break;
		case 3:
			xq="二";break;
		case 4:
			xq="三";break;
		case 5:
			xq="四";break;
		case 6:
			xq="五";break;
		case 7:
			xq="六";break;
		}
		result = result + ",星期"+xq;
		return result;
	}

	/**
	 * 日期的长量
	 * 
	 * @param date
	 * @return 返回该天的长量
	 */
	public static long getLongTime1(String date) {
		long longTime = 0;
		// Null or "" gives 0. Otherwise the string needs at least three numeric parts separated by
		// "-", and leading zeros such as "03" parse to 3.
		if (date != null && !date.equals("")) {
			String[] time = DateUtils.split(date, "-");
			longTime = DateUtils.getDateLongTime(Integer.parseInt(time[0]),
					Integer.parseInt(time[1]), Integer.parseInt(time[2]));
		}
		return longTime;

	}

	/**
	 * 获取某年某月某日的长量
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @return 返回该天的长量
	 */
	public static long getDateLongTime(int year, int month, int date, int hour,
			int minute, int second) {
		Calendar myCalendar = Calendar.getInstance();
		// clear() zeros the milliseconds and unset fields, so the result lands exactly on the
		// given second. The calendar is lenient, so month 13 becomes index 12, January of the next
		// year.
		myCalendar.clear();
		myCalendar.set(year, month - 1, date, hour, minute, second);
		return myCalendar.getTime().getTime();
	}

	/**
	 * 日期的长量
	 * 
	 * @param date
	 * @return 返回该天的长量
	 */
	public static long getLongTime1(String date, int hour, int minute,
			int second) {
		long longTime = 0;
		// Same parsing as the one-argument form, with the clock time added through the
		// six-argument getDateLongTime.
		if (date != null && !date.equals("")) {
			String[] time = DateUtils.split(date, "-");
			longTime = DateUtils.getDateLongTime(Integer.parseInt(time[0]),
					Integer.parseInt(time[1]), Integer.parseInt(time[2]), hour,
					minute, second);
		}
		return longTime;

	}

	/**
	 * 获取某年某月某日的长量
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @return 返回该天的长量
	 */
	public static long getDateLongTime(int year, int month, int date) {
		Calendar myCalendar = Calendar.getInstance();
		// Because of clear(), the time of day is 00:00:00.000 in the default zone.
		myCalendar.clear();
		myCalendar.set(year, month - 1, date);
		return myCalendar.getTime().getTime();
	}

	/**
	 * 替换函数
	 * 
	 * @param source
	 *            原始字符串
	 * @param substr
	 *            被替换字符串
	 * @param restr
	 *            替换字符串
	 * @return 返回按要求替换后的字符串
	 */
	public static String replace(String source, String substr, String restr) {

		// Splits on substr and rejoins the pieces with restr, so replace("a-b-c", "-", "/") gives
		// "a/b/c". An empty source splits into no pieces and returns "".
		String result = "", tmp[] = split(source, substr);

		if (tmp.length == 0) {
			return "";
		}

		result = tmp[0];

		for (int i = 0; i < tmp.length - 1; i++) {
			result = dealNull(result) + restr + tmp[i + 1];
		}

		return dealNull(result);
	}

	/**
	 * 值的处理
	 * 
	 * @param source
	 *            原始字符串
	 * @return 处理后的字符串
	 */
	public static String dealNull(String source) {
		// Returns the same reference when non-null.
		String restr = null;
		if (source == null) {
			restr = "";
		} else {
			restr = source;
		}
		return restr;
	}

	/**
	 * 分割函数
	 * 
	 * @param source
	 *            原始字符串
	 * @param div
	 *            分割字符串
	 * @return 返回按要求分割后的数据
	 */
	public static String[] split(String source, String div) {
		// The first pass counts delimiters to size the array at count + 1, and the second pass
		// fills it. Searches resume after each match, so matches never overlap. An empty source
		// gives a zero-length array.
		int div_length = div.length();
		int intCount = 0;
		int intIdx = 0;
		if (source.compareTo("") != 0) {
			if (source.indexOf(div) != -1) {
				intIdx = source.indexOf(div);
				intCount++;
				while (source.indexOf(div, intIdx + div_length) != -1) {
					intIdx = source.indexOf(div, intIdx + div_length);
					intCount++;
				}
				intCount++;
			} else {
				intCount++;
			}
		}

		String returnStr[] = new String[intCount];
		if (source.compareTo("") != 0) {
			intCount = 0;

			if (source.indexOf(div) != -1) {
				intIdx = source.indexOf(div);
				returnStr[intCount] = source.substring(0, intIdx);
				intCount++;
				// Adjacent or trailing delimiters keep their empty pieces: "a--b-" split on "-"
				// gives "a", "", "b", "".
				while (source.indexOf(div, intIdx + div_length) != -1) {
					int intIdex = source.indexOf(div, intIdx + div_length);
					returnStr[intCount] = source.substring(intIdx + div_length,
							intIdex);
					intIdx = source.indexOf(div, intIdx + div_length);
					intCount++;
				}
				returnStr[intCount] = source.substring(intIdx + div_length,
						source.length());
			} else {
				returnStr[0] = source.substring(0, source.length());
			}
		}
		return returnStr;
	}

	public static String getdatafromlong(String time) {
		// time must be decimal milliseconds, or parseLong throws; the output uses a 24-hour clock
		// in the default zone.
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);

	}
	public static String getNowday(){
		 Date date = new Date(); 
		 // The current day in the default time zone.
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		 return formatter.format(date);
	}

	public static String getdatafromstrs(String beginformat, String endformat,
			String time) throws ParseException {
		// formatter2 parses with beginformat and formatter1 prints with endformat, so a yyyyMMdd
		// value comes back in yyyy-MM-dd form; a mismatched time throws ParseException.
		SimpleDateFormat formatter1 = new SimpleDateFormat(endformat);
		SimpleDateFormat formatter2 = new SimpleDateFormat(beginformat);
		return formatter1.format(formatter2.parse(time));
	}
}
