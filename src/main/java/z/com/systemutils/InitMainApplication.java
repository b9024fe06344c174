package z.com.systemutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.Thread.SocketClient;

/**
 * 程序入口：全局变量、属性文件(assets/sets.properties)、数据库、网络状态
 */
public class InitMainApplication extends Application {

	public static Map<String, Object> STATICMAP = new HashMap<String, Object>();
	private static Map<String, Object> TMPMAP = new HashMap<String, Object>();
	//当前显示的主窗口
	public static Context RUNNINGContext;
	//当前页面的、上一个页面的、主wap页面的webview
	public static WebView NOWWebView;
	public static WebView UPWebView;
	public static WebView WAPWEBView;
	//当前页面的id
	public static String nowactivity = "";
	public static List<Activity> allACTIVITY = new ArrayList<Activity>();
	public static boolean ISREGISTSOCKETBOARD = false;
	public static SocketClient socketclient;

	private static InitMainApplication self;
	static Bitmap defaultbitmap;
	static int defaultofpic = R.drawable.ic_launcher;

	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
		InitMain.initfunc(this, R.drawable.ic_launcher);
		SysUtils.initSettingSystem();
		registerReceiver(new BroadNetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static Context getContext() {
		return self.getApplicationContext();
	}

	public static Object getTmpMap(String key) {
		return TMPMAP.get(key);
	}

	public static void setTmpMap(String key, Object value) {
		TMPMAP.put(key, value);
	}

	/**
	 * 属性文件中的值，没有该属性时为null
	 */
	public static String getValbyKey(String key) {
		String value = InitMain.getProperties().get(key.trim());
		return value == null ? null : value.trim();
	}

	public static Map<String, String> getProperties() {
		return InitMain.getProperties();
	}

	public static SQLiteDatabase getDB() {
		return InitMain.getDB();
	}

	public static boolean gethaveNet() {
		return InitMain.gethaveNet();
	}

	public static void setNetBroad() {
		InitMain.setNetBroad();
	}

	public static Bitmap getDefaultbitmap() {
		return defaultbitmap != null ? defaultbitmap : InitMain.getDefaultbitmap();
	}

	public static int getDefaultofpic() {
		return defaultofpic;
	}

	public static String getNowclass() {
		return nowactivity;
	}

	public static SocketClient getSocketclient() {
		return socketclient;
	}

	public static void startServers(Intent intent) {
		getContext().startService(intent);
	}
}
