package z.com.systemutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import z.activity.commons.UpdateService;
import z.activity.commons.Z_gridview_pics_item_adapter;
import z.activity.commons.ZpiclookGpics3DActivity;
import z.com.dravevel.sample.zskuangjia.R;
import z.com.help3utils.SelectMulPicsListener;
import z.com.help3utils.ZHandler;
import z.com.jsfun.JsMain;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;
import z.ui.extend.WapLoadingDialog;

/**
 * 手机相关的常用操作：提示、跳转、窗口列表、本地保存、图片
 */
public class PhoneUtils {

	// 多选图片的请求码，结果由BasePhotosActivity处理
	public static final int SELECT_MULPICS_REQUEST = 3013;
	private static int mainColor = 0xFF080287;
	private static Dialog loading;

	public static void alert(String msg) {
		alert(msg, 0);
	}

	// duration 0短 1长
	public static void alert(String msg, int duration) {
		Toast.makeText(InitMainApplication.getContext(), msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static int getMainColor() {
		return mainColor;
	}

	public static int getDarkMianColor() {
		return Color.rgb(Color.red(mainColor) * 4 / 5, Color.green(mainColor) * 4 / 5, Color.blue(mainColor) * 4 / 5);
	}

	/**
	 * 程序的默认图片、通知图标、主色
	 */
	public static void InitApplication(int defaultpic, int iconpic, int maincolor, int type) {
		InitMainApplication.defaultbitmap = readBitMap(InitMainApplication.getContext(), defaultpic);
		InitMainApplication.defaultofpic = iconpic;
		mainColor = maincolor;
	}

	public static String getIntentParams(Intent intent) {
		String params = intent == null ? null : intent.getStringExtra("params");
		return params == null ? "" : params;
	}

	// 从当前窗口打开target的页面，anim 1为滑动效果
	public static void hrefActivity(Activity target, int anim) {
		hrefActivity(InitMainApplication.RUNNINGContext, target, null, anim);
	}

	public static void hrefActivity(Context from, Object target, int anim) {
		hrefActivity(from, target, null, anim);
	}

	public static void hrefActivity(Context from, Object target, Bundle bundle, int anim) {
		Intent intent = new Intent(from, target.getClass());
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
		overridePending(from, anim);
	}

	public static void hrefActivityResult(Activity target, int requestCode, int anim) {
		Activity from = (Activity) InitMainApplication.RUNNINGContext;
		from.startActivityForResult(new Intent(from, target.getClass()), requestCode);
		overridePending(from, anim);
	}

	// 打开新的wap页面，url由params传入
	public static void hrefActivityOfWeb(Activity target, int pagetype, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("params", url);
		hrefActivity(InitMainApplication.RUNNINGContext, target, bundle, 1);
	}

	private static void overridePending(Context from, int anim) {
		if (from instanceof Activity) {
			if (anim == 1) {
				((Activity) from).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				((Activity) from).overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * 打开加载对话框(已显示)
	 */
	public static Dialog getLoading(Context context, int pic, String text, boolean cancel) {
		closeLoading();
		loading = WapLoadingDialog.createLoadingDialog(context, text == null ? "加载中..." : text, pic == 0 ? R.drawable.z_loading_7 : pic);
		loading.setCancelable(cancel);
		return loading;
	}

	public static void closeLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	public static OpenpageDialog getOpenpageDialog(Context context, int layoutid, String str) {
		return OpenpageDialog.createDialog(context, layoutid, str);
	}

	// 关闭当前窗口之前打开的所有窗口
	public static void clearactivityBeforeThis() {
		List<Activity> list = InitMainApplication.allACTIVITY;
		for (Activity a : new ArrayList<Activity>(list.subList(0, Math.max(list.size() - 1, 0)))) {
			a.finish();
		}
	}

	public static void clearactivity() {
		for (Activity a : new ArrayList<Activity>(InitMainApplication.allACTIVITY)) {
			a.finish();
		}
	}

	// 关闭除了该类之外的所有窗口
	public static void clearactivityAllbesidescontents(String classname) {
		for (Activity a : new ArrayList<Activity>(InitMainApplication.allACTIVITY)) {
			if (!a.getClass().getName().equals(classname)) {
				a.finish();
			}
		}
	}

	// 关闭上一个窗口
	public static void clearactivityLastofOne() {
		List<Activity> list = InitMainApplication.allACTIVITY;
		if (list.size() > 1) {
			list.get(list.size() - 2).finish();
		}
	}

	public static void closeApp() {
		exit();
	}

	public static void exit() {
		InitMainApplication.STATICMAP.put("Z_EXIT_Z_THIS_APPLICATION", true);
		clearactivity();
	}

	// 清除该页面的推送通知和计数
	public static void clearSocketcount(int id) {
		InitMainApplication.STATICMAP.remove(id + "Notify");
		InitMainApplication.STATICMAP.remove(id + "Notify_of_ID_count");
		((NotificationManager) InitMainApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	private static SharedPreferences sharepre() {
		return InitMainApplication.getContext().getSharedPreferences("sharepre", Context.MODE_PRIVATE);
	}

	public static void sharepreDosave(String key, String value) {
		sharepre().edit().putString(key, value).commit();
	}

	// 没有时为null
	public static String sharepreDoget(String key) {
		return sharepre().getString(key, null);
	}

	public static Bitmap readBitMap(Context context, int resid) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resid);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 清除文字和图片缓存、缓存记录和网页缓存
	 */
	public static void clearCaches(int type) {
		String dir = HelpUtils.appDir() + File.separator;
		FileUtils.deleteQuietly(new File(dir + InitMainApplication.getValbyKey("cachetxtpath")));
		FileUtils.deleteQuietly(new File(dir + InitMainApplication.getValbyKey("cachefilepath")));
		InitMainApplication.getDB().delete("CACHES", null, null);
		JsMain.clearWebViewCache();
		alert("缓存已清除");
	}

	/**
	 * 向版本服务器(versionserver)查询新版本：返回的_Version大于本程序版本时提示下载_Downurl
	 */
	public static void checkUpdate(final int type) {
		if (!HelpUtils.isnotNull(InitMainApplication.getValbyKey("versionserver"))) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("Method", "AppConfigInfo");
		params.put("AppId", InitMainApplication.getValbyKey("versionappid") + "");
		new AsynPost(InitMainApplication.getValbyKey("versionserver") + "appserives/Services.aspx", params, 0, new CompleteFuncData() {
			@Override
			public void success(String str) {
				try {
					final JSONObject jo = new JSONObject(str);
					// 版本号按数字逐段比较：1.10 比 1.9 新
					String[] server = jo.optString("_Version").trim().split("\\."), local = SysUtils.getVersionName().trim().split("\\.");
					int newer = 0;
					for (int i = 0; newer == 0 && i < Math.max(server.length, local.length); i++) {
						newer = Integer.compare(i < server.length ? Integer.parseInt(server[i]) : 0, i < local.length ? Integer.parseInt(local[i]) : 0);
					}
					if (newer <= 0) {
						alert("已是最新版本");
						return;
					}
					new AlertDialog.Builder(InitMainApplication.RUNNINGContext).setTitle("软件升级").setMessage("发现新版本,建议立即更新使用...")
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(InitMainApplication.getContext(), UpdateService.class);
									intent.putExtra("app_name", InitMainApplication.getValbyKey("projectnamec"));
									intent.putExtra("updatepath", jo.optString("_Downurl"));
									InitMainApplication.startServers(intent);
								}
							}).setNegativeButton("取消", null).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	public static void justCall(Activity activity, String number) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/**
	 * 看图：pics是图片路径，或带ItemImage的map
	 */
	public static void openOfLookMulpics(Activity activity, List<?> pics, ZHandler handler, boolean candelete, boolean b1, boolean b2, int type, int position) {
		List<String> paths = new ArrayList<String>();
		for (Object o : pics) {
			String pic = o instanceof Map ? ((Map<?, ?>) o).get("ItemImage") + "" : o + "";
			// 页面只有图片的key(Z_FILEKEY_...)：看它的文件
			Object file = InitMainApplication.STATICMAP.get(pic);
			paths.add(file instanceof File ? ((File) file).getPath() : pic);
		}
		InitMainApplication.setTmpMap("LOOK_OF_PICS_LISTSTRING", paths);
		// 打开时显示第几张；可以删除时，删除交给handler
		InitMainApplication.setTmpMap("LOOK_OF_PICS_POSITION", position);
		InitMainApplication.setTmpMap("LOOK_OF_PICS_DELETE_HANDLER", candelete ? handler : null);
		activity.startActivity(new Intent(activity, ZpiclookGpics3DActivity.class));
	}

	public static void openOfLookMulpicsNew(Activity activity, List<String> pics, List<String> descs, ZHandler handler, boolean candelete, boolean b1, boolean b2, int type, int position) {
		openOfLookMulpics(activity, pics, handler, candelete, b1, b2, type, position);
	}

	/**
	 * 多选图片，选完后路径列表在TmpMap的Z_SELECTMUL_PICS，再通知handler
	 */
	public static void openOfselectMulpics(Activity activity, ZHandler handler) {
		InitMainApplication.setTmpMap("Z_SELECTMUL_PICS_HANDLER", handler);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		activity.startActivityForResult(intent, SELECT_MULPICS_REQUEST);
	}

	/**
	 * gridview的+：选完的图片加在+前面，也加入它的看图列表
	 */
	public static void openOfselectMulpicsfunc(Activity activity, final GridView gridView, final int gridid) {
		openOfselectMulpics(activity, new ZHandler(new SelectMulPicsListener() {
			@SuppressWarnings("unchecked")
			public void selectMulpicsuccess() {
				Z_gridview_pics_item_adapter adapter = (Z_gridview_pics_item_adapter) gridView.getAdapter();
				List<HashMap<String, Object>> looks = (List<HashMap<String, Object>>) InitMainApplication.STATICMAP.get("Z_Z_Z_LOOKS_PICS_ALL" + gridid);
				for (String path : (List<String>) InitMainApplication.getTmpMap("Z_SELECTMUL_PICS")) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("ItemImage", path);
					adapter.getItemAll().add(adapter.getCount() - 1, item);
					if (looks != adapter.getItemAll()) {
						looks.add(item);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}));
	}

	public static void socketSendMessage(String message) {
		new java.lang.Thread(new SocketSendmessage(message)).start();
	}
}
