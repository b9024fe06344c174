/*
 * Holds the content for one share in a shared static map and later dispatches it to DoShare for
 * the chosen platform. dointShareData must run first: it builds a new synchronized map with the
 * settings, title, content, link and image URL, and starts a background thread that downloads the
 * image. returnBitMap stores the decoded bitmap in the map under "bitmap" only if the map still
 * names the same image URL. doShare then reads the map and passes the bitmap if the download has
 * finished, or null if it has not. onlyTextImage and getValbyKey repeat DoShare's platform routing
 * over this class's own settings field.
 */
package com.android.daqsoft.share.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/****
 * 根据开发人员的配置选择正确的平台进行分享
 *
 */
public class HelpShares {
	private static Map<String, String> mPropertiesmap = null;
	/**
	 * Keys are setting, title, content, url, imageUrl and, once downloaded, bitmap; each
	 * dointShareData call replaces the whole map.
	 */
	public static Map<String, Object> Sharemap = null;

	/***
	 * 根据平台id来判断进行分享的平台，并执行相应地授权 imageUrl 是网络图片的路径，bmp是原图
	 *
	 * String title = "字符串之测试"; String content = "打开都是快感京东方"; String url =
	 * "http://www.baidu.com"; 这一部分的连接一定要带上http://
	 */
	public static void onlyTextImage(Activity activity, int id,
			Map<String, String> propertiesmap, String title, String content,
			String url, String imageUrl, Bitmap bmp, BackInterface iterface) {
		mPropertiesmap = propertiesmap;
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
			// The caller's iterface is passed on to the dialog in this branch.
			if (spl != null && spl.length == 2) {
				// With no stored token the user is prompted and authorization runs; the dialog
				// opens only from its success callback.
				if (tencentWeibo == null || "".equals(tencentWeibo)) {
					Toast.makeText(activity, "请先授权", Toast.LENGTH_SHORT).show();
					AboutShare.tencentWeiboAuth(activity,
							Long.parseLong(spl[0]), spl[1],
							new BackInterface() {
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

	private static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			// A null or malformed url throws MalformedURLException, which is logged, and the
			// method returns null.
			URL myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// The stream is closed and the connection disconnected in the finally block.
			is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, and that null is still stored
			// below.
			bitmap = BitmapFactory.decodeStream(is);
			// Sharemap is read again after the download, so if dointShareData has since installed
			// a new map, the URL check compares against the newer request and a stale image is not
			// stored.
			Map<String, Object> target = Sharemap;
			synchronized (target) {
				if (url.equals(target.get("imageUrl")))
					target.put("bitmap", bitmap);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return bitmap;
	}

	/***
	 * dointShareData分享之前必须调用的方法 init1(map key和secret等信息,标题， 内容，url，图片路径)
	 *
	 * @param initproperties
	 */
	public static void dointShareData(final Map<String, String> initproperties,
			String title, String content, String url, final String imageUrl) {
		// A synchronized map, because the download thread writes the bitmap while the calling
		// thread may read the map.
		Sharemap = Collections.synchronizedMap(new HashMap<String, Object>());
		Sharemap.put("setting", initproperties);
		Sharemap.put("title", title);
		Sharemap.put("content", content);
		Sharemap.put("url", url);
		Sharemap.put("imageUrl", imageUrl);
		// The download runs off the calling thread because Android forbids network I/O on the main
		// thread.
		new Thread() {
			public void run() {
				returnBitMap(imageUrl);
			};
		}.start();

	}

	/***
	 * 开始分享 init2(当前的Activity, pos,)
	 */
	public static void doShare(Activity nowact, int type, BackInterface fun) {
		final BackInterface back = fun;
		// Calls DoShare rather than this class's onlyTextImage; requires dointShareData to have
		// run first, since a null Sharemap throws here.
		DoShare.onlyTextImage(nowact, type,
				(Map<String, String>) Sharemap.get("setting"),
				Sharemap.get("title") + "", Sharemap.get("content") + "",
				Sharemap.get("url") + "", Sharemap.get("imageUrl") + "",
				(Bitmap) Sharemap.get("bitmap"), new BackInterface() {
					@Override
					public void returnData(boolean isSuccess) {
						if (back != null)
							back.returnData(isSuccess);
					}
				});

	}

}
