/*
 * Routes a share request to one of six platform helpers by numeric id, reading app credentials
 * from a key/value settings map. onlyTextImage first stores the map in a static field. Each case
 * then looks up a comma-separated setting through getValbyKey and passes its first part, with the
 * text, link and image, to AboutShare. The id 6 path also checks a persisted access token and,
 * when that token is empty, runs authorization before opening the confirmation dialog from
 * ShowShareDialog.
 */
package com.android.daqsoft.share.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.Map;

/****
 * 根据开发人员的配置选择正确的平台进行分享
 *
 */
public class DoShare {
	private static Map<String, String> mPropertiesmap = null;

	/**
	 * Only BitmapDrawable instances are supported: null gives null, and any other Drawable
	 * subclass fails the cast with ClassCastException.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		return drawable == null ? null : ((BitmapDrawable) drawable)
				.getBitmap();
	}

	/***
	 * 根据平台id来判断进行分享的平台，并执行相应地授权 imageUrl 是网络图片的路径，bmp是原图
	 *
	 * String title = "字符串之测试"; String content = "打开都是快感京东方"; String url =
	 * "http://www.baidu.com"; 这一部分的连接一定要带上http://
	 */
	public static void onlyTextImage(Activity activity, int id,
			Map<String, String> propertiesmap, String title, String content,
			String url, String imageUrl, Bitmap bmp, BackInterface iterface) {
		// Must be set before any getValbyKey call below, since every lookup reads this static
		// field, which the next call replaces.
		mPropertiesmap = propertiesmap;
		// Ids outside 1 to 6 match no case, so nothing is shared and the callback is never called.
		switch (id) {
		case 1:
			String sharesina = getValbyKey("sina_share");
			String[] sinasplit = sharesina.split(",");
			if (sinasplit != null && sinasplit.length >= 1)
				AboutShare.share2Sina(activity, sinasplit[0],
						getValbyKey("redirecturl"),
						getValbyKey("sina4scope"), content, url, bmp, iterface);
			else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			String sharID = getValbyKey("qq_share");
			String[] qqshareSp = sharID.split(",");
			if (qqshareSp != null && qqshareSp.length >= 1)
				AboutShare.share2QQAndFriends(activity, qqshareSp[0], title,
						content, url, imageUrl, iterface);
			else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			break;
		// QZone reuses the qq_share setting, so ids 2 and 3 share one app id.
		case 3:
			String qzone = getValbyKey("qq_share");
			String[] qprArry = qzone.split(",");
			if (qprArry != null && qprArry.length >= 1)
				AboutShare.share2QZone(activity, qprArry[0], title, content,
						url, imageUrl, iterface);
			else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			String wxid = getValbyKey("wechat_share");
			String[] wxSptr = wxid.split(",");
			if (wxSptr != null && wxSptr.length >= 1)
				AboutShare.share2Wechat(activity, wxSptr[0], title, content,
						url, bmp, false);
			else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			break;
		// Same setting and call as id 4; only the last share2Wechat flag differs, true here.
		case 5:
			String wxfriends = getValbyKey("wechat_share");
			String[] wxfSplt = wxfriends.split(",");
			if (wxfSplt != null && wxfSplt.length >= 1)
				AboutShare.share2Wechat(activity, wxfSplt[0], title, content,
						url, bmp, true);
			else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			String tencentWeibo = Util.getSharePersistent(activity,
					"ACCESS_TOKEN");
			String id_aKey = getValbyKey("tencent_share");
			String[] spl = id_aKey.split(",");
			final Bitmap bit = bmp;
			final String txtitle = title;
			final String txcontent = content;
			final String txurl = url;
			final String imgUrl = imageUrl;
			final Activity act = activity;
			final BackInterface back = iterface;
			// tencent_share must hold exactly two comma-separated parts, e.g. "123,abc" gives
			// spl[0] "123" and spl[1] "abc"; the first part must parse as a long or parseLong
			// throws.
			if (spl != null && spl.length == 2) {
				if (tencentWeibo == null || "".equals(tencentWeibo)) {
					Toast.makeText(activity, "请先授权", Toast.LENGTH_SHORT).show();
					AboutShare.tencentWeiboAuth(activity, Long.parseLong(spl[0]),
							spl[1], new BackInterface() {

								@Override
								public void returnData(boolean isSuccess) {
									if (isSuccess) {
										ShowShareDialog.showTencentWeiboDialog(
												act, txtitle + "  "
														+ txcontent, txurl,
												imgUrl, bit, back);
										Log.e("分享地址", txurl);

									} else {
										Toast.makeText(act,
												"腾讯微博授权失败，请稍后再试！",
												Toast.LENGTH_SHORT).show();
									}
								}
							});

				} else {
					ShowShareDialog.showTencentWeiboDialog(act, txtitle + "  "
							+ txcontent, txurl, imgUrl, bit, back);
					Log.e("分享地址",txurl);

				}
			} else
				Toast.makeText(activity, "请检查您的APPID", Toast.LENGTH_SHORT).show();

			break;
		}
	}

	/***
	 * 通过键取配置值
	 */
	public static String getValbyKey(String key) {
		String val = "";
		try {
			if (mPropertiesmap != null)
				val = mPropertiesmap.get(key.trim()).trim();
		} catch (Exception e) {
		}
		return val;
	}

}
