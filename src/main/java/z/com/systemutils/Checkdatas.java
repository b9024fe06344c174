/*
 * Validates rows of {type, value, message} and stops at the first failing row. Type 1 is the
 * non-empty check, which shows the row's message as a toast. An empty array passes.
 */
package z.com.systemutils;

import android.widget.Toast;

public class Checkdatas {
	public static boolean checkAll(String[][] checkdata) {
		boolean result = true;
		String typ;
		if (checkdata.length != 0) {
			for (int i = 0; i < checkdata.length; i++) {
				String[] goin = checkdata[i];
				typ = goin[0];
				String needChec = goin[1];
				String erromsg = goin[2];
				// Each row needs at least three entries and a numeric type, or parsing throws.
				// Unknown types leave the previous row's result in place.
				switch (Integer.parseInt(typ.trim())) {
				case 1:
					result = checkNull(needChec, erromsg);
					break;
				}
				if (!result) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Whitespace-only values count as filled; only null or "" fail.
	 */
	public static boolean checkNull(String val, String msg) {
		boolean res = false;
		if (val == null || val.equals("")) {
			PhoneUtils.alert(msg, Toast.LENGTH_SHORT);
		} else {
			res = true;
		}
		return res;
	}
}
