package z.com.systemutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.Thread.SocketClient;

/**
 * 常用工具
 */
public class HelpUtils {

	private static final Random RANDOM = new Random();
	private static final AtomicInteger ONLYONE = new AtomicInteger();
	//当前打开的浮动窗口
	private static View windowView;
	private static WindowManager windowManager;

	// 调试输出，只在开发模式下
	public static void p(String str) {
		SysUtils.p(str);
	}

	/**
	 * 不是null、空串或"null"
	 */
	public static boolean isnotNull(Object obj) {
		if (obj == null) {
			return false;
		}
		String s = obj.toString();
		return !s.equals("") && !s.equals("null");
	}

	// 字符串的md5，用作文件名和key
	public static String getSfromS(String str) {
		return DigestUtils.md5Hex(str + "");
	}

	public static int getSfromI(String str) {
		return (str + "").hashCode();
	}

	// 参数按key排序后拼成 k=v&k=v
	public static String getStringfromMap(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			for (Map.Entry<String, String> e : new TreeMap<String, String>(map).entrySet()) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return sb.toString();
	}

	public static void isFilemak(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static File createFile(String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		file.createNewFile();
		return file;
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	// 把流写入文件，写完关闭
	public static void downLoadImageOrfile(File file, InputStream is) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			IOUtils.copy(is, os);
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * 以表单方式POST(UTF-8)，返回内容
	 */
	public static String postHttpUrlConnection(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() + "", "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			InputStream is = conn.getInputStream();
			try {
				return IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	// 程序在sd卡上的目录
	static String appDir() {
		return SysUtils.getSDPath() + File.separator + InitMainApplication.getValbyKey("projectnamee");
	}

	// 图片缓存目录，与SetImage.getpathByurl一致
	public static String getcacheDirect() {
		return appDir() + File.separator + InitMainApplication.getValbyKey("cachefilepath");
	}

	/**
	 * 圆角图片，radius为-100时不做圆角
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null || radius == -100) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// 小于0时为圆形
		float r = radius < 0 ? Math.min(w, h) / 2f : radius;
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawRoundRect(new RectF(rect), r, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 按宽高缩小读取图片
	 */
	public static Bitmap getBitmapbyFilePathgood(String path, int w, int h) throws FileNotFoundException {
		if (!new File(path).exists()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int sample = 1;
		while (w > 0 && h > 0 && opt.outWidth / (sample * 2) >= w && opt.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opt);
	}

	public static Bitmap getBitmapbyFilePath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static int getRadionInt(int min, int max) {
		return min + RANDOM.nextInt(Math.max(max - min, 0) + 1);
	}

	public static float getRadionFloat(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}

	public static int getIntOnlyOne() {
		return ONLYONE.incrementAndGet();
	}

	/**
	 * 在页面上浮动显示加载窗口
	 */
	public static void openthisWindow(Activity activity, View view, int type) {
		removeWmanager();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.CENTER;
		windowManager = activity.getWindowManager();
		windowManager.addView(view, lp);
		windowView = view;
	}

	public static void removeWmanager() {
		if (windowView != null) {
			try {
				windowManager.removeView(windowView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			windowView = null;
		}
	}

	public static void skipToSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	// 右上角菜单图："1"到"5"
	public static int getWhichDrabletymenuid(String oneChar) {
		int[] ids = { R.drawable.z_right_menu01, R.drawable.z_right_menu02, R.drawable.z_right_menu03,
				R.drawable.z_right_menu04, R.drawable.z_right_menu05 };
		int i = "12345".indexOf(oneChar);
		return ids[i < 0 ? 0 : i];
	}

	/**
	 * 复制文件到程序的sd卡目录
	 */
	public static File copyOnefiletOSdcard(File file) {
		if (file == null) {
			return new File(""); // 没有文件：交给调用者判断(不存在)
		}
		try {
			File copy = createFile(appDir() + File.separator + System.currentTimeMillis() + "_" + file.getName());
			downLoadImageOrfile(copy, new FileInputStream(file));
			return copy;
		} catch (IOException e) {
			e.printStackTrace();
			return file;
		}
	}

	/**
	 * 把图片保存为png文件，type 0上传用 1页面选图用
	 */
	public static File saveMyBitmaptoFile(Bitmap bitmap, int type) {
		try {
			File file = createFile(appDir() + File.separator + "pic" + type + "_" + System.currentTimeMillis() + ".png");
			OutputStream os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 连接推送服务器(socketip:socketport)，并发送第一条消息
	 */
	public static void sendSocketInitMessage(final String msg) {
		new java.lang.Thread() {
			public void run() {
				try {
					if (InitMainApplication.socketclient == null) {
						InitMainApplication.socketclient = new SocketClient(InitMainApplication.getValbyKey("socketip"),
								Integer.parseInt(InitMainApplication.getValbyKey("socketport")), InitMainApplication.getContext(), msg);
					} else {
						InitMainApplication.socketclient.sendMsgtoServer(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
