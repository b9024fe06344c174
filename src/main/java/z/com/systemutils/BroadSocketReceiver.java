/*
 * Handles socket broadcasts in one of two modes chosen by the "socketgetdata" setting. In "byte"
 * mode it passes a ByteBuffer held in the temporary map to the registered byte listener. Otherwise
 * it reads the "result" extra as text and sends it to the page through FunJavaScriptfunction, and
 * if the text parses as JSON it prepares a notification. After a short delay, the notification
 * service is started unless a page has claimed the message by setting
 * "Z_IS_RIGHT_SOCKET_USER_PAGE". That claim is then cleared for the next message.
 */
package z.com.systemutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import z.activity.commons.NotifyService;
import z.com.jsfun.FunJavaScriptfunction;
import z.com.systemutils.Thread.CompleteSocketFunc;
import z.com.systemutils.Thread.CompleteSocketFuncGetByte;

public class BroadSocketReceiver extends BroadcastReceiver {
	/**
	 * Both listeners are static, so one registration serves every receiver instance, and a new
	 * registration replaces the old one.
	 */
	private static CompleteSocketFunc completeSocketFunc = null;
	private static CompleteSocketFuncGetByte completeSocketFuncbyte = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (HelpUtils.isnotNull(InitMainApplication.getValbyKey("socketgetdata"))
				&& InitMainApplication.getValbyKey("socketgetdata").trim().equals("byte")) // 设置性质为byte
		{
			HelpUtils.p("接收到的字节自行处理，请使用BroadSocketReceiver.setSocketListenergetByte(this);");
			// If no byte listener is registered, the buffer is read and then dropped.
			ByteBuffer buffer = (ByteBuffer) InitMainApplication.getTmpMap("Z_S_G_DFSWITH_BYTE");
			if (completeSocketFuncbyte != null) {
				completeSocketFuncbyte.note(buffer);
			}
		} else { // 数据处理性质不是

			String result = intent.getStringExtra("result");
			InitMainApplication.getNowclass();
			// A null or empty result ends the handling before anything reaches the page.
			if (result == null || result.equals("")) {
				return;
			}

			JSONObject paduanjson = null;
			try {
				paduanjson = new JSONObject(result.trim());
			} catch (JSONException e1) {
				System.out.println("转换成ＪＳＯＮ错误了－－－－－－－－－－－－－");
				e1.printStackTrace();
			}
			// The raw text is sent to the page even when it is not valid JSON; such text goes no further.
			FunJavaScriptfunction.sendSocketMsgtoPage(result);// 传播到全局
			if (paduanjson == null)
				return;
			String btitlet = "";
			try {
				// A missing key throws JSONException, which is caught and leaves the field as "".
				// The "" + value step turns a JSON null into the text "null".
				btitlet = "" + paduanjson.get("notify_title");
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			String contentt = "";
			try {
				contentt = "" + paduanjson.get("notify_content");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// A title over 18 characters is cut to 12, and content over 25 is cut to 21. For
			// example, a 20-character title becomes 12 characters, while a 15-character title is
			// kept whole.
			if (btitlet.length() > 18) // 最多１２个字符
				btitlet = btitlet.substring(0, 12);
			if (contentt.length() > 25)
				contentt = contentt.substring(0, 21);
			final String btitle = btitlet;
			final String content = contentt;

			int notifyid = 0;
			try {
				// The sender id "from" becomes the notification id; a missing or non-numeric value
				// leaves it at 0.
				notifyid = Integer.parseInt("" + paduanjson.get("from"));
			} catch (Exception e1) {
				e1.printStackTrace();
				HelpUtils.p("notifyid 转化错误");
			}
			final int notifyidis = notifyid;
			String pict = "";
			try {
				pict = "" + paduanjson.get("notify_pic");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String pic = pict;
			String paramst = "";
			try {
				paramst = "" + paduanjson.get("notify_url");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			final String params = paramst;
			// Handler() binds to the current thread's looper, which is the main thread during
			// onReceive. The 290 ms delay gives a page that received the text time to claim it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Object zrightpage = InitMainApplication.getTmpMap("Z_IS_RIGHT_SOCKET_USER_PAGE");
					// Cleared before checking, so a claim covers only this one message.
					InitMainApplication.setTmpMap("Z_IS_RIGHT_SOCKET_USER_PAGE", null);// 页面认领只对这一条消息有效
					HelpUtils.p("调用关部通知栏通知" + zrightpage);
					// 不是想要的页面，关部通知栏通知
					if (zrightpage == null) {
						try {
							Intent nofityintent = new Intent(InitMainApplication.getContext(), NotifyService.class);
							nofityintent.putExtra("title", btitle);
							nofityintent.putExtra("message", content);
							nofityintent.putExtra("notification_id", "" + notifyidis);
							// The notification targets the class named by the package name plus
							// ".MainActivity".
							String classpackage = InitMainApplication.RUNNINGContext.getPackageName() + ".MainActivity";
							nofityintent.putExtra("classpackage", classpackage);
							nofityintent.putExtra("picurl", pic);
							nofityintent.putExtra("params", params);

							// Any failure while building or starting the intent is printed, and no
							// notification is shown.
							InitMainApplication.startServers(nofityintent);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, 290);
		}
	}

	/**
	 * @param completeSocket
	 *            the completeSocketFunc to set
	 */
	public static void setSocketListener(CompleteSocketFunc completeSocket) {
		completeSocketFunc = completeSocket;
	}

	/**
	 * @param completeSocketByte
	 *            the completeSocketFuncbyte to set
	 */
	public static void setSocketListenergetByte(CompleteSocketFuncGetByte completeSocketByte) {
		completeSocketFuncbyte = completeSocketByte;
	}
}
