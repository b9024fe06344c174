package com.android.daqsoft.share.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/****
 * 各平台的分享：平台的 SDK 是需要登录的服务，这里不接入，而是把标题、内容、链接和图片
 * 通过系统的分享(ACTION_SEND)交给该平台的应用，由它登录并发送；结果通过 BackInterface 返回
 * (启动了平台应用为 true，appid 为空或没有安装该应用为 false)。
 */
public class AboutShare {

	/** 新浪微博 */
	public static void share2Sina(Activity activity, String appKey, String redirectUrl, String scope,
			String content, String url, Bitmap bmp, BackInterface iterface) {
		if (hasAppId(activity, appKey, iterface)) {
			send(activity, "com.sina.weibo", null, "", content, url, bmp, null, iterface);
		}
	}

	/** QQ好友 */
	public static void share2QQAndFriends(Activity activity, String appId, String title, String content,
			String url, String imageUrl, BackInterface iterface) {
		if (hasAppId(activity, appId, iterface)) {
			send(activity, "com.tencent.mobileqq", null, title, content, url, null, imageUrl, iterface);
		}
	}

	/** QQ空间 */
	public static void share2QZone(Activity activity, String appId, String title, String content,
			String url, String imageUrl, BackInterface iterface) {
		if (hasAppId(activity, appId, iterface)) {
			send(activity, "com.qzone", null, title, content, url, null, imageUrl, iterface);
		}
	}

	/** 微信：isTimeline 为 true 时分享到朋友圈，否则发给好友 */
	public static void share2Wechat(Activity activity, String appId, String title, String content,
			String url, Bitmap bmp, boolean isTimeline) {
		if (hasAppId(activity, appId, null)) {
			send(activity, "com.tencent.mm", isTimeline ? "com.tencent.mm.ui.tools.ShareToTimeLineUI"
					: "com.tencent.mm.ui.tools.ShareImgUI", title, content, url, bmp, null, null);
		}
	}

	/** 腾讯微博授权：登录由腾讯微博应用在分享时完成，这里只要求配置了 appid 和 key */
	public static void tencentWeiboAuth(Activity activity, long appId, String appKey, BackInterface iterface) {
		if (iterface != null) {
			iterface.returnData(appId > 0 && appKey != null && appKey.trim().length() > 0);
		}
	}

	/** 腾讯微博 */
	public static void share2TencentWeibo(Activity activity, String text, String imageUrl, String extra,
			BackInterface iterface) {
		send(activity, "com.tencent.WBlog", null, "", text, "", null, imageUrl, iterface);
	}

	private static boolean hasAppId(Activity activity, String appId, BackInterface iterface) {
		if (appId == null || appId.trim().length() == 0) {
			Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			back(iterface, false);
			return false;
		}
		return true;
	}

	/** cls 为空时只指定应用(包名) */
	private static void send(Activity activity, String pkg, String cls, String title, String content,
			String url, Bitmap bmp, String imageUrl, BackInterface iterface) {
		String text = content == null ? "" : content;
		for (String more : new String[] { url, imageUrl }) {
			if (more != null && more.length() > 0) {
				text += " " + more;
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (bmp != null) {
			String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bmp, title, text);
			if (image != null) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
		if (cls == null) {
			intent.setPackage(pkg);
		} else {
			intent.setComponent(new ComponentName(pkg, cls));
		}
		try {
			activity.startActivity(intent);
			back(iterface, true);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有安装该应用", Toast.LENGTH_SHORT).show();
			back(iterface, false);
		}
	}

	private static void back(BackInterface iterface, boolean isSuccess) {
		if (iterface != null) {
			iterface.returnData(isSuccess);
		}
	}
}
