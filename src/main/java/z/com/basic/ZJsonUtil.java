package z.com.basic;

import android.content.Context;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * 读取assets下的json文件
 */
public class ZJsonUtil {

	public static String getJson(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return IOUtils.toString(in, "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
