/*
 * Dispatches data delivered by socket broadcasts. When the "socketgetdata" setting is "byte", it
 * takes a ByteBuffer from the application's temp map and hands it to the byte listener. Otherwise
 * it parses the intent's "result" extra as JSON. A "bofangvideo" RESULT_TYPE starts the class
 * named by the message. Any other message goes to the string listener when it targets the current
 * screen and key, and otherwise becomes a NotifyService intent. Both listeners are static and
 * shared by every receiver instance, so they must be registered before broadcasts arrive.
 */
package z.com.systemutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import z.activity.commons.NotifyService;
import z.com.systemutils.Thread.CompleteSocketFunc;
import z.com.systemutils.Thread.CompleteSocketFuncGetByte;

public class BroadSocketReceiver_back6_19 extends BroadcastReceiver {
	/**
	 * Static, so the last setSocketListener call wins for all receivers.
	 */
	private static CompleteSocketFunc completeSocketFunc;
	private static CompleteSocketFuncGetByte completeSocketFuncbyte;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (HelpUtils.isnotNull(InitMainApplication.getValbyKey("socketgetdata"))
				&& InitMainApplication.getValbyKey("socketgetdata").trim().equals("byte")) {
			HelpUtils.p("接收到的字节自行处理，请使用BroadSocketReceiver.setSocketListenergetByte(this);");
			// On the byte path the buffer comes from the shared temp map, not from the intent.
			ByteBuffer buffer = (ByteBuffer) InitMainApplication.getTmpMap("Z_S_G_DFSWITH_BYTE");
			completeSocketFuncbyte.note(buffer);
		} else {
			String result = intent.getStringExtra("result");
			JSONObject shebje;
			Intent nofityintent;
			int notifyid = 0;
			String noactivity = InitMainApplication.getNowclass();
			// A null or empty result is dropped without any action.
			if (result != null && !result.equals("")) {
				JSONObject paduanjson = null;
				try {
					paduanjson = new JSONObject(result.trim());
				} catch (JSONException e1) {
					System.out.println("转换成ＪＳＯＮ错误了－－－－－－－－－－－－－");
					e1.printStackTrace();
				}
				try {
					// Typed messages carry RESULT_TYPE; anything else is shown as a notification
					if (paduanjson != null && paduanjson.has("RESULT_TYPE")) {
						// Any RESULT_TYPE value other than "bofangvideo" is ignored.
						if (paduanjson.getString("RESULT_TYPE").trim()
								.equals("bofangvideo")) {
							try {
								// If classpackagename names no loadable class, the catch below
								// logs it and nothing starts; a missing key instead throws a
								// JSONException to the outer catch.
								Intent intt = new Intent(
										InitMainApplication.getContext(),
										Class.forName(new StringBuilder(
												paduanjson
														.getString("classpackagename"))
												.toString()));
								intt.putExtra(
										"params",
										new StringBuilder(paduanjson
												.getString("params"))
												.toString());
								InitMainApplication.startServers(intt);
							} catch (ClassNotFoundException e) {
								System.out
										.println("class转换错误了－－－－－－－－－－－－－");
								e.printStackTrace();
							}

						}
					} else {
						try {
							String btitle = "";
							String content = "";
							String pic = "";
							String params = "";
							String whichfunc = "";
							String onlyKey = "";
							try {
								// Keys are read in order, and the first missing one aborts the
								// rest, so later fields stay "" and notifyid stays 0.
								shebje = new JSONObject(result.trim());
								btitle = shebje.getString("title");
								content = shebje.getString("content");
								pic = shebje.getString("pic");
								params = shebje.getString("params");
								whichfunc = shebje.getString("whichfunc")
										.trim();
								// Concatenating with "" accepts numeric keys too, so onlykey 42
								// becomes "42".
								onlyKey = "" + shebje.get("onlykey");
								notifyid = HelpUtils.getSfromI(new StringBuilder(
										whichfunc).append(onlyKey).toString());
							} catch (JSONException e) {
								SysUtils.p("接收到的SOCKET数据不是JSON,转换失败！");
								e.printStackTrace();
							}
							// Falls back to "default" when no current key is stored.
							String NOWONLYKEY = "default";
							if (HelpUtils.isnotNull(InitMainApplication.STATICMAP
									.get("Z_SOCKET_ONLY_OF_KEY_IS_WHAT"))) {
								NOWONLYKEY = ""
										+ InitMainApplication.STATICMAP
												.get("Z_SOCKET_ONLY_OF_KEY_IS_WHAT");
							}
							// Delivered in place only if the current class equals whichfunc and
							// both keys match; every other case becomes a notification.
							if (HelpUtils.isnotNull(noactivity)
									&& whichfunc.equals(noactivity.trim())
									&& onlyKey.trim().equals(
											NOWONLYKEY.trim())) {
								if (completeSocketFunc != null) {
									completeSocketFunc.note(result);
								} else {
									HelpUtils.p("对应的实现类没有实现监听！");
								}
							} else {
								nofityintent = new Intent(
										InitMainApplication.getContext(),
										NotifyService.class);
								// A 20-character title is cut to its first 12 characters, and a
								// 30-character content to its first 21.
								if (btitle.length() > 18) {
									btitle = btitle.substring(0, 12);
								}
								if (content.length() > 25) {
									content = content.substring(0, 21);
								}
								nofityintent.putExtra("title", btitle);
								nofityintent.putExtra("message", content);
								nofityintent.putExtra("notification_id",
										new StringBuilder(String.valueOf(notifyid)).toString());
								nofityintent.putExtra("classpackage",
										new StringBuilder(whichfunc).toString());
								nofityintent.putExtra("picurl",
										new StringBuilder(pic).toString());
								nofityintent.putExtra("params",
										new StringBuilder(params).toString());
								InitMainApplication.startServers(nofityintent);
							}
						} catch (Exception e) {
							SysUtils.p("这是接收到数据后的广播出现错误！");
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Passing null clears the listener for every instance.
	 */
	public static void setSocketListener(CompleteSocketFunc fun) {
		BroadSocketReceiver_back6_19.completeSocketFunc = fun;
	}
	public static void setSocketListenergetByte(CompleteSocketFuncGetByte fun) {
		BroadSocketReceiver_back6_19.completeSocketFuncbyte = fun;
	}
}
