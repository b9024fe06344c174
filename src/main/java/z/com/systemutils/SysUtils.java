/*
 * Gathers Android helpers used across the app: private-file and SharedPreferences storage,
 * external-storage checks, a shared SQLite handle with statement, transaction and query helpers,
 * screen metrics and screenshots, unit conversion, keyboard control, package info and app
 * settings. Most helpers reach the app through InitMainApplication, using getContext for system
 * services and RUNNINGContext, cast to Activity, for window work. Settings 1 to 3 are stored as
 * numeric strings through PhoneUtils, and initSettingSystem seeds them from the settingsystem
 * value before deriving cachetxtboolean. The db* helpers take a handle as a parameter and do
 * nothing, or return an empty map or 0, when it is null.
 */
package z.com.systemutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;

public class SysUtils {

	// 创建数据库句柄
	public static SQLiteDatabase resultdb = null;

	/**
	 * 通用保存内部文件函数
	 * 
	 * @param context
	 * @param filename
	 * @param what
	 * @throws Exception
	 */
	public static void filesave(Context context, String filename, String what)
			throws Exception {
		// MODE_PRIVATE replaces any existing file of that name; the text is encoded with the
		// platform default charset, the same one fileread decodes with.
		FileOutputStream os = context.openFileOutput(filename, Context.MODE_PRIVATE);
		os.write(what.getBytes());
		os.close();
	}

	/**
	 * 通用读取内部文件函数
	 * 
	 * @param context
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public static String fileread(Context context, String filename)
			throws Exception {
		FileInputStream inStream = context.openFileInput(filename);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		String str = "";

		// Reads in 1024-byte chunks until read returns -1 at end of stream, so a file of any size
		// is collected whole; an empty file yields an empty string.
		while (true) {
			int len = inStream.read(buffer);

			if (len == -1) {
				break;
			}
			outputStream.write(buffer, 0, len);
		}
		inStream.close();

		byte[] data = outputStream.toByteArray();
		str = new String(data);
		return str;
	}

	/**
	 * sdcard是否可读写
	 * 
	 * @return
	 */
	public static boolean sdcardok() {
		boolean replyb = false;
		// Only MEDIA_MOUNTED counts, so a read-only mount gives false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
		{  
			replyb=true;
		}
		return replyb;
	}
	
	/**
	 * 获取sd卡根目录路径
	 */
	@SuppressLint("NewApi")
	public static String getSDPath() {
		String sdDir = ""; // SD卡主目录，即默认保存路径
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// When storage is not mounted the method returns the empty string.
		if (sdCardExist) {
			String projectnameis="defaultpname";
			try {
				// If the property lookup throws, the directory name stays defaultpname.
				projectnameis=(String) InitMainApplication.getProperties().get("projectnamee");
			} catch (Exception e) {
			}
			File sdDir1=null;
			try {
				// Gets an app-specific directory named after the project; if this call throws, the
				// external storage root is used instead.
				sdDir1 = InitMainApplication.getContext().getExternalFilesDir(projectnameis);// 获取根目录
			} catch (Exception e) {
				sdDir1 = Environment.getExternalStorageDirectory();// 获取根目录
			}
			// String concatenation turns a null directory into the text null.
			sdDir = "" + sdDir1;
		}
		return sdDir;
	}

	/**
	 * 通用保存到sharepreferences中文件函数
	 * 
	 * @param context
	 * @param jsonstring
	 * @param fn
	 * @throws Exception
	 */
	public void filesaveToSharePreferences(Context context,
			String jsonstring, String fn) throws Exception {
		String key = null;
		String filename = "sharepre";
		// A null or empty fn falls back to the sharepre file; filegetPreferences applies the same
		// rule.
		if (fn != null && !fn.equals("")) {
			filename = fn;
		}
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		JSONObject jo = new JSONObject(jsonstring);
		// Every top-level JSON key is stored trimmed, blank keys are skipped, and each value is
		// saved as its string form, so numbers, booleans and nested objects all come back as text.
		for (Iterator iterator = jo.keys(); iterator.hasNext();) {
			key = (String) iterator.next();
			if (key != null && !key.trim().equals("")) {
				Object o = jo.get(key);
				editor.putString(key.trim(), "" + o);
			}
		}
		// commit writes before returning; an invalid jsonstring already threw JSONException when
		// parsed, so nothing is written in that case.
		editor.commit();
	}

	/**
	 * 通用保存到sharepreferences中文件读取函数
	 * 
	 * @param context
	 * @param key
	 * @param fn
	 * @return
	 */
	public Map<String, String> filegetPreferences(Context context,
			String[] key, String fn) {
		String filename = "sharepre";
		if (fn != null && !fn.equals("")) {
			filename = fn;
		}
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		// Missing keys map to the empty string; repeated keys collapse to one map entry.
		for (int j = 0; j < key.length; j++) {
			map.put(key[j], sp.getString(key[j], ""));
		}
		return map;
	}

	/**
	 * 自己手机调试函数
	 * 
	 * @param str
	 */
	public static void p(String str) {
		// Prints only when projecttype is development; a null value prints nothing.
		if (InitMainApplication.getValbyKey("projecttype") != null
				&& InitMainApplication.getValbyKey("projecttype").equals(
						"development")) {
			System.out.println(str);
		}
	}
	public static String getClassname(){
		 // Stack frame 0 is this method and frame 1 its caller, so index 2 names the class of the
		 // caller's caller.
		 StackTraceElement ste = new Throwable().fillInStackTrace()
				   .getStackTrace()[2]; 
		 String className = ste.getClassName(); 
		 return className.trim();
	}

	/**
	 * 数据库新建函数
	 * 
	 * @return
	 */
	public static SQLiteDatabase dbcreate(Context context, String dbname,
			String[] creatsql) {
		System.out.println("##################################");

		String DATABASE_NAME = "default.db";
		if (dbname != null && !dbname.equals("")) {
			DATABASE_NAME = dbname;
		}

		// Turns the files directory into the databases directory, e.g. /data/data/pkg/files
		// becomes /data/data/pkg/databases/; every files substring in the path is replaced.
		String dbPath = context.getFilesDir().getAbsolutePath()
				.replace("files", "databases/");
		System.out.println("##################################" + dbPath
				+ DATABASE_NAME);

		/**
		 * 开发模式下删除已有的数据库
		 */
		if (InitMainApplication.getValbyKey("projecttype").equals(
				"development")) {
			context.deleteDatabase(dbPath + DATABASE_NAME);
		}

		DbUtils dbu = new DbUtils(context, dbPath + DATABASE_NAME, creatsql);
		// Only the first call opens a database; later calls return the same handle even for a
		// different dbname.
		if (resultdb == null) {
			resultdb = dbu.getWritableDatabase();
		}
		return resultdb;
	}

	/**
	 * 数据库单个语句通用实行函数
	 */
	public static void dbdosql(SQLiteDatabase db, String string, Object[] objs) {
		if (db != null) {
			db.execSQL(string, objs);
		}
	}

	/**
	 * 数据库通用事务处理函数一条sql语句
	 * 
	 * @param db
	 * @param sql
	 */
	public static void dbdosqltransactionOne(SQLiteDatabase db, String sql,
			Object[] objs) {
		if (db != null) {
			try {
				db.beginTransaction();
				db.execSQL(sql, objs);
				// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls
				// the statement back.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 数据库通用事务处理函数多条sql语句
	 * 
	 * @param db
	 * @param sqls
	 */
	public static void dbdosqltransactionMore(SQLiteDatabase db, String[] sqls,
			Object[][] objs) {
		if (db != null) {
			db.beginTransaction();
			try {
				// objs[i] supplies the bind values for sqls[i], so objs needs at least as many
				// rows as sqls; all statements commit together or, if one throws, none do.
				for (int i = 0; i < sqls.length; i++) {
					db.execSQL(sqls[i], objs[i]);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 数据库查询返回map通用函数
	 */
	public static Map<String, Object> dbdofind(SQLiteDatabase db, String sql,
			String[] objs, String[] resultproperties) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (db != null) {
			Cursor cursor = db.rawQuery(sql, objs);
			// Only the first row is read and an empty result leaves the map empty; each name in
			// resultproperties must be a column of the result, looked up by name and read as a
			// string.
			if (cursor.moveToFirst()) {
				for (int i = 0; i < resultproperties.length; i++) {
					map.put(resultproperties[i],
							cursor.getString(cursor
									.getColumnIndex(resultproperties[i])));
				}
			}
			cursor.close();
		}
		return map;
	}

	/**
	 * 数据库查询数据数量通用函数
	 * 
	 * @param sql
	 * @return
	 */
	public static long dbgetcount(SQLiteDatabase db, String sql) {
		long result = 0;
		if (db != null) {
			Cursor cursor = db.rawQuery(sql, null);
			// Expects a single-value query such as SELECT COUNT(*); the first column of the first
			// row is read as a long.
			cursor.moveToFirst();
			result = cursor.getLong(0);
			cursor.close();
		}
		return result;
	}

	/**
	 * 获取窗口高宽
	 * 
	 * @return
	 */
	public static int getWindowwidth() {
		WindowManager wm = (WindowManager) InitMainApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Both window getters read the default display directly, while getScreenWidth and
		// getScreenHeight read it through DisplayMetrics.
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 获取窗口高宽
	 * 
	 * @return
	 */
	public static int getWindowheight() {
		WindowManager wm = (WindowManager) InitMainApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 获得屏幕宽度
	 * 
	 * @return
	 */
	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) InitMainApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获得屏幕高度
	 * 
	 * @return
	 */
	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) InitMainApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 获取带状态栏截屏
	 * 
	 * @return
	 */
	public static Bitmap snapShotWithStatusBar() {
		// RUNNINGContext must be an Activity; the decor view's drawing cache holds the whole
		// window image.
		View view = ((Activity) InitMainApplication.RUNNINGContext)
				.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		int width = getScreenWidth();
		int height = getScreenHeight();
		// Crops from the top-left corner to the screen size; the crop is taken before
		// destroyDrawingCache releases the cache.
		Bitmap bp=Bitmap.createBitmap(bmp, 0, 0, width, height);
		view.destroyDrawingCache();
		return bp;
	}

	/**
	 * 获取不带状态栏的截屏
	 */
	public static Bitmap snapShotWithoutStatusBar() {
		View view = ((Activity) InitMainApplication.RUNNINGContext)
				.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		Rect frame = new Rect();
		((Activity) InitMainApplication.RUNNINGContext).getWindow()
				.getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is taken as the status bar height, e.g. 72 on a 1920-pixel-tall screen gives a
		// crop starting at y 72 that is 1848 pixels tall.
		int statusBarHeight = frame.top;

		int width = getScreenWidth();
		int height = getScreenHeight();
		Bitmap bp=Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
		view.destroyDrawingCache();
		return bp;
	}

	/**
	 * 判断wifi状态
	 * 
	 * @return
	 */
	public static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) InitMainApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		// 没有活动网络时不是wifi
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
			return false;
		// Only the active network's type is compared, so a connected but inactive Wi-Fi gives
		// false.
		return info.getType() == ConnectivityManager.TYPE_WIFI;

	}

	/**
	 * 打开系统设置界面
	 */
	public static void openSetting() {
		Intent mIntent = new Intent("/");
		ComponentName comp = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		mIntent.setComponent(comp);
		// The action given to the constructor is replaced here; any result returns to
		// RUNNINGContext with request code 0.
		mIntent.setAction("android.intent.action.VIEW");
		((Activity) InitMainApplication.RUNNINGContext).startActivityForResult(
				mIntent, 0);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpVal
	 * @return
	 */
	public static int dp2px(Context context, float dpVal) {
		// applyDimension multiplies by density and the cast truncates, e.g. 3 dp at density 1.5 is
		// 4.5 and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, context.getResources().getDisplayMetrics());
	}

	/**
	 * sp转px
	 * 
	 * @param context
	 * @param spVal
	 * @return
	 */
	public static int sp2px(Context context, float spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spVal, context.getResources().getDisplayMetrics());
	}

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param pxVal
	 * @return
	 */
	public static float px2dp(Context context, float pxVal) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dp2px without rounding, e.g. 30 px at density 1.5 gives 20.0.
		return (pxVal / scale);
	}

	/**
	 * px转sp
	 * 
	 * @param context
	 * @param pxVal
	 * @return
	 */
	public static float px2sp(Context context, float pxVal) {
		// scaledDensity includes the user's font scale, so the same px yields a different sp when
		// the font size setting changes.
		return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
	}

	// ==================================================================
	// *************************用户设置及常用方法共用 start***********************
	// ==================================================================

	/**
	 * 系统设置设置系统参数
	 * 
	 * @param key
	 * @param value
	 */
	public static void systemSetsettingfun(int key, int value) {
		// Keys 1 to 3 select the stored setting and the value is saved as a decimal string; other
		// keys are ignored.
		switch (key) {
		case 1:
			PhoneUtils.sharepreDosave("EXIT_CLEAR_CACHE_ISORNOT",
					value + "");
			break;
		case 2:
			PhoneUtils.sharepreDosave("START_SYSTEM_AUTOUPDATE_DO",
					value + "");
			break;
		case 3:
			PhoneUtils.sharepreDosave("GET_NETWORK_DATA_EVERYTIME",
					value + "");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取应用程序名称
	 * 
	 * @return
	 */
	public static String getAppName() {
		PackageManager packageManager = null;
		String applicationName = null;
		try {
			packageManager = InitMainApplication.getContext()
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					InitMainApplication.getContext().getPackageName(), 0);
			// labelRes is the resource id of the application label; a NameNotFoundException leaves
			// the result null.
			int stringId = packageInfo.applicationInfo.labelRes;
			applicationName = InitMainApplication.getContext().getResources()
					.getString(stringId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName() {
		String versionName = null;
		try {
			PackageManager packageManager = InitMainApplication.getContext()
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					InitMainApplication.getContext().getPackageName(), 0);
			// Stays null when the package lookup fails.
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 打开软键盘
	 * 
	 * @param mEditText
	 *            输入框
	 */
	public static void openKeybord(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) InitMainApplication
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText,InputMethodManager.SHOW_FORCED);
		// InputMethodManager.SHOW_FORCED表示强制显示
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param mEditText
	 *            输入框
	 */
	public static void closeKeybord(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) InitMainApplication
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to a window.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
	}

	/**
	 * 获取系统设置参数
	 * 
	 * @return
	 */
	public static int systemGetsettingfun(int key) {
		// Unknown keys return -1; for keys 1 to 3 a missing or non-numeric stored value makes
		// parseInt throw NumberFormatException.
		int result = -1;
		switch (key) {
		case 1:
			result = Integer.parseInt(PhoneUtils
					.sharepreDoget("EXIT_CLEAR_CACHE_ISORNOT"));
			break;
		case 2:
			result = Integer.parseInt(PhoneUtils
					.sharepreDoget("START_SYSTEM_AUTOUPDATE_DO"));
			break;
		case 3:
			result = Integer.parseInt(PhoneUtils
					.sharepreDoget("GET_NETWORK_DATA_EVERYTIME"));
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 系统设置中的一些参数初始化
	 */
	public static void initSettingSystem() {
		// 未初始化时，把配置中的系统设置参数保存到sharepre上
		if (PhoneUtils.sharepreDoget("EXIT_CLEAR_CACHE_ISORNOT") == null
				|| !HelpUtils.isnotNull(PhoneUtils
						.sharepreDoget("GET_NETWORK_DATA_EVERYTIME"))) {
			// settingsystem is split on a literal $ and segment i becomes setting i+1, e.g. 0$1$1
			// stores 0 for key 1 and 1 for keys 2 and 3; segments past the third are parsed but
			// ignored.
			String[] sets = InitMainApplication.getValbyKey("settingsystem")
					.split("\\$");
			for (int i = 0; i < sets.length; i++) {
				SysUtils.systemSetsettingfun(i + 1, Integer.parseInt(sets[i]));
			}
		}
		// 如果（设置系统中设置）网络下不获取数据值是1，则（程序中不使用关闭浏览器产生文件缓存）标识布尔值是false
		int value3 = SysUtils.systemGetsettingfun(3);
		// Runs after seeding so setting 3 has a value; when it is 1 an existing cachetxtboolean
		// property is overwritten with false, while an absent one stays absent.
		if (InitMainApplication.getProperties().get("cachetxtboolean") != null) {
			String bornot = (String) InitMainApplication.getProperties().get(
					"cachetxtboolean");
			if (value3 == 1) {
				bornot = "false";
				InitMainApplication.getProperties().put("cachetxtboolean",
						bornot);
			}
		}
	}

	/**
	 * 请求配置中的系统服务地址并初始化serverpath
	 */
	public static void initSettingServerPath() {

		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("Method", "AppConfigInfo");
		paramsmap.put("token", "YOUR_TOKEN");
		// AppId comes from versionappid when that is set, otherwise a default value is sent.
		paramsmap.put("AppId", HelpUtils.isnotNull(InitMainApplication
				.getValbyKey("versionappid")) ? InitMainApplication
				.getValbyKey("versionappid") : "YOUR_APP_ID");
		// Without versionserver nothing is sent and serverpath keeps its current value.
		if (HelpUtils.isnotNull(InitMainApplication
				.getValbyKey("versionserver"))) {
			AsynPost asp = new AsynPost(InitMainApplication
					.getValbyKey("versionserver")
					+ "appserives/Services.aspx", paramsmap, 0,
					new CompleteFuncData() {
						@Override
						public void success(String str) {
							HelpUtils.p(str);
							// Replies 0, 2 and 3 are skipped; any other reply is parsed as JSON,
							// and a missing _Apidomain key throws JSONException, which is caught
							// and printed.
							if (str != null && !str.equals("3")
									&& !str.equals("2") && !str.equals("0")) {
								try {
									JSONObject jo = new JSONObject(str);
									if (HelpUtils.isnotNull(jo.get(("_Apidomain")))) {
										InitMainApplication.getProperties().put(
												"serverpath",
												jo.get(("_Apidomain")) + "");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			// serverpath is only updated from the success callback, not by this call itself.
			asp.execute();
		}

	}

	// ==================================================================
	// *************************用户设置及常用方法共用 end***********************
	// ==================================================================

}
