/*
 * Exposes native phone features to pages in a WebView as JavaScript-callable methods, mostly by
 * passing requests on to app-wide state held in InitMainApplication. Many methods build a Message
 * whose Bundle carries a "msg" code and sometimes a "contents" string, and send it to the Handler
 * stored in STATICMAP under "handlersetS" (pageResult uses "handlersetO"); when no handler is
 * stored the request is dropped without notice. Results reach the page as javascript: URLs loaded
 * into InitMainApplication.NOWWebView, with toJsString escaping text placed inside single-quoted
 * literals. ajaxDo has the longest path: it flattens JSON parameters, posts them asynchronously,
 * caches the response under a key built from the URL and parameters, and calls back the page's
 * sendResultTojs. Key/value helpers keep page data in STATICMAP, in the temp map, or in preference
 * storage, each under a fixed prefix.
 */
package z.com.jsfun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.com.basic.Log;
import z.com.basic.SpFile;
import z.com.help3utils.LookMulPicsdeleteListener;
import z.com.help3utils.ZHandler;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpMap;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.SysUtils;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;
import z.ui.extend.ShowDialog;

//基本功能
public class FunJavaScriptfunction {

	/**
	 * @param functionname
	 * 根据方法名调用js方法
	 */
	@android.webkit.JavascriptInterface
	public  static void doFunctionbyName(String functionname ){
		// Prefixes the text with the javascript: scheme so that loadUrl runs it as script in the
		// current page. Nothing is appended, so the caller passes a complete expression such as
		// "refresh()".
		final String functionnames="javascript:"+functionname; 
		if(InitMainApplication.NOWWebView!=null){
			final WebView wv=InitMainApplication.NOWWebView;
			// An alert is raised before each load, in addition to running the script.
			PhoneUtils.alert("------------------------", 0);
			wv.loadUrl(functionnames);
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化",0);
		}
	}
	
	
	
	
	/**
	 * @param message
	 * 弹出提示信息
	 */
	@android.webkit.JavascriptInterface
	public void alertMsg(String message ){
		HelpUtils.p(message+"（提示的内容）");
		PhoneUtils.alert(message,0);
	}
	
	/**
	 * @return
	 * 获取当前设备的类型
	 */
	@android.webkit.JavascriptInterface
	public String getDevicetype(){
		HelpUtils.p("###############");
		// Always the constant "ANDROID", whatever the device.
		String typestr="ANDROID"; 
		return typestr;
	}
	

	/**
	 * @return
	 * 获取当前所在的经纬度
	 */
	@android.webkit.JavascriptInterface
	public String getlnglat(){
		return HelpMap.getlnglatOnetime();
	}
	
	
	/**
	 * @return
	 * 从STATICMAP中获取对应的值
	 */
	@android.webkit.JavascriptInterface
	public String getStaticMap(String key){
		// Missing keys give "" rather than null, so the page always gets a string. The key is
		// trimmed for both the lookup and the read, so " a" and "a" reach the same entry; the key
		// must be non-null.
		String value="";
		if(InitMainApplication.STATICMAP.get(key.trim())!=null){
			value=(String) InitMainApplication.STATICMAP.get(key.trim());
		}
		return value;
	}
	
	
	/**
	 * 跳转到网络设置
	 */
	@android.webkit.JavascriptInterface
	public void maindosetnetwork(){
		// RUNNINGContext must be an Activity for this cast.
		HelpUtils.skipToSetting((Activity)InitMainApplication.RUNNINGContext);
	}
	
	
	
	
	/**
	 * @throws JSONException 
	 * 发送post请求，结果存起来并回调给js
	 */
	@android.webkit.JavascriptInterface
	public void ajaxDo(String posturl,String params,String ctime,String keyfun) throws JSONException{
		// Each top-level JSON property becomes one string form field, and the response is later
		// classified as failure or data.
		Map<String, String> paramsmap=new HashMap<String, String>();
		
		// A null ctime leaves 0. Otherwise the trimmed text must parse as a long, or
		// NumberFormatException is thrown before any request is made. The value is passed to
		// AsynPost as its time argument.
		long time=0;
		if(ctime!=null){
			time=Long.parseLong(ctime.trim());
		}
		
		JSONObject jo = null;
		// Unparseable params end the call with a log line only: no request is sent and the page
		// gets no callback.
		try {
			jo = new JSONObject(params);
		} catch (Exception e) {
			HelpUtils.p("JSON字符串格式错误");
			e.printStackTrace();
			return;
		}
		Iterator ito = jo.keys(); 
		while (ito.hasNext()) {
			// Keys are trimmed and blank keys are skipped. Two keys that trim to the same text
			// collide, and the one iterated later wins.
			String key = ((String) ito.next()).trim(); 
			if(key!=null && !key.trim().equals("")){
				// JSON null, whose toString is "null", and the string "null" in any case both
				// become "". Every other value is sent as its toString text, so
				// {"a":1,"b":null,"c":[2]} gives a="1", b="", c="[2]".
				if(jo.get(key)==null || jo.get(key).toString().trim().toLowerCase().equals("null")){
					paramsmap.put(key.trim(), "");
				}else{
					String value = jo.get(key).toString(); 
					paramsmap.put(key.trim(), value.toString());
				}
			}
		 }
		final String url=posturl;
		final String funkey=keyfun;
		// The cache key is computed from the URL joined with the map's string form, so it
		// identifies this request when the result is stored in the temp map below.
		final String resultkey=HelpUtils.getSfromS(url+HelpUtils.getStringfromMap(paramsmap));
		Log.e(resultkey);
		new AsynPost(
			url,
			paramsmap,
			time,
			new CompleteFuncData() {
				// Receives the result string from AsynPost; all classification of the response
				// happens in this method.
				@Override
				public void success(String result) {
					// The callback name "z_ajax_post" turns off every response step: nothing is
					// cached, no dialog is shown and the page gets no callback.
					if(funkey.trim().equals("z_ajax_post")){
						
					}else{
						// A null or blank result, "2", "3", or "null"/"undefined" in any case
						// counts as failure and opens the retry dialog instead of delivering data.
						if(result==null || result.trim().equals("") || result.trim().equals("3") || result.trim().equals("2") || 
								result.trim().toLowerCase().equals("null") || result.trim().toLowerCase().equals("undefined")){
							String text="数据加载错误";
							// Text set earlier by setNodataText replaces the default dialog
							// message when it is non-empty.
							if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_NO_DATA_OF_ERROR_DIALOG_TXT"))){
								text=""+InitMainApplication.STATICMAP.get("Z_NO_DATA_OF_ERROR_DIALOG_TXT");
							}
							NodataDialog.showDialog(InitMainApplication.RUNNINGContext, "温馨提示", text, new CompleteFuncData() {
								@Override
								public void success(String result) {
									// "success" reloads the current page URL. "false" sends code
									// "999906", the same message gobackpage sends. Any other
									// result does nothing.
									if (result.equals("success")) {
										WebView nowwv = InitMainApplication.NOWWebView;
										nowwv.loadUrl(nowwv.getUrl());
									} else if (result.equals("false")) {
										Message msg = new Message();
										Bundle b = new Bundle();
										b.putString("msg", "999906");
										msg.setData(b);
										Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
										if (setMainactivityhandler != null) {
											setMainactivityhandler.sendMessage(msg);
										}
									}
								}
							});
						}else{
							//存数据到map
							InitMainApplication.setTmpMap(resultkey, result);
							// The callback name is stored beside the result under resultkey +
							// "_FUNCKEY", so getByKeyData can read both back. The page then
							// receives one string made of the callback name, "#$#", and the raw
							// result, for example "list#$#{...}", and must split it itself.
							InitMainApplication.setTmpMap(resultkey+"_FUNCKEY", funkey);
							//回调函数
							sendResulttojs(keyfun+"#$#"+result);
						}
					}
				}
			}
		).execute();
	}
	
	
	
	
	
	
	static String toJsString(String text){
		return text.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
				.replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	//回调js
	/**
	 * @param result
	 * 把结果传给页面的ajaxResultData方法
	 */
	@android.webkit.JavascriptInterface
	public static void doResultjs(String result ){
		// Calls the page's global ajaxResultData with the escaped result. A result that is empty
		// after escaping is not sent.
		String s=toJsString(result);
		if(InitMainApplication.NOWWebView!=null){
			final WebView wv=InitMainApplication.NOWWebView;
			System.out.println(wv.getUrl()+"###"+wv.getTitle());
			if(HelpUtils.isnotNull(s)){
				wv.loadUrl("javascript:ajaxResultData('"+s+"')");
			}
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化",0);
		}
	}
	
	/**
	 * @param result
	 * 把结果传给页面的sendResultTojs方法
	 */
	@android.webkit.JavascriptInterface
	@SuppressLint("NewApi")
	public static void sendResulttojs(String result ){
		// Unlike doResultjs, an empty result is still delivered. Exceptions from loadUrl are
		// printed and swallowed.
		String s=toJsString(result);
		if(InitMainApplication.NOWWebView!=null && s!=null){
			final WebView wv=InitMainApplication.NOWWebView;
			System.out.println(wv.getUrl()+"###"+wv.getTitle());
			try {
				wv.loadUrl("javascript:sendResultTojs('"+s+"')");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化",0);
		}
	}
	
	
	
	
	@android.webkit.JavascriptInterface
	public String getByKeyData(String key ){
		// Returns the temp-map entry's toString, or null when the entry is absent. This is the
		// read side for values written with setTmpMap, such as ajaxDo's cached result and its
		// "_FUNCKEY" entry.
		String value=null;
		Object obj=InitMainApplication.getTmpMap(key);
		
		if(obj!=null){
			value=obj.toString();
		}
		return value;
	}
	
	
	
	//HTML------------------------------------------------------------------------------------------
	
	@android.webkit.JavascriptInterface
	public void closeofAndroidofLoading(){
		// Hides the loading overlay that openLoading shows.
		HelpLoadingUtils.closeLoading();
	}

	@android.webkit.JavascriptInterface
	public void openLoading(){
		HelpLoadingUtils.openLoading(0, 0);
	}
	
	/**
	 * @param key
	 * @return
	 * 获取错误页面的html，或者传给页面的数据
	 */
	@android.webkit.JavascriptInterface
	public String getDeviceData(String key){
		// Two reserved keys return bundled HTML read from classpath resources under
		// /assets/web/zerrors. Any other key reads the temp-map entry "TO_HTML_PAGE_OF_DATA_" +
		// key. The key must be non-null because it is trimmed.
		String value=null;
		if(key.trim().equals("error_no2")){
			InputStream in = InitMainApplication.class.getResourceAsStream("/assets/web/zerrors/z_error_nonetwork.html");  
			BufferedReader br = new BufferedReader(new InputStreamReader(in));  
			String str; 
			String htmlcontext="";
			try {
				// readLine strips line breaks and the lines are joined directly, so "<p>" followed
				// by "a" on the next line becomes "<p>a". An IOException leaves value null.
				while ((str = br.readLine()) != null) {  
					htmlcontext=htmlcontext+str;
				}
				value=htmlcontext.trim();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing the reader also closes the resource stream under it.
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(key.trim().equals("error_no3")){
			InputStream in = InitMainApplication.class.getResourceAsStream("/assets/web/zerrors/z_error_refrush.html");  
			BufferedReader br = new BufferedReader(new InputStreamReader(in));  
			String str; 
			String htmlcontext="";
			try {
				while ((str = br.readLine()) != null) {  
					htmlcontext=htmlcontext+str;
				}
				value=htmlcontext.trim();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			Object obj=InitMainApplication.getTmpMap("TO_HTML_PAGE_OF_DATA_"+key);
			if(obj!=null){
				value=obj.toString();
			}
		}
		return value;
	}
	
	
	
	@android.webkit.JavascriptInterface
	public void lookOfpics(String picsall){
		try {
			HelpUtils.p(picsall+"---------------------------");
			
			// Input is "p1#p2#...$current": the text before the first $ is the #-separated list,
			// and the text after it names the picture to open at. For example, "a#b#c$b" gives the
			// list [a, b, c] and position 1. Input without a $ fails on index [1], and the catch
			// below ends the call.
			String nowpic=picsall.split("\\$")[1];
			String allstring=picsall.split("\\$")[0];
			
			String[] allarray=allstring.split("\\#");
			List<String> listtolook=new ArrayList<String>();
			int allcount=1;
			int position=0;
			
			if(allarray.length==0){
				allcount=1;
			}else{
				allcount=allarray.length;
			}
			
			for(int i=0;i<allcount;i++){
				// Blank entries are left out of the list. If the current picture appears more than
				// once, the last match sets the position.
				if(HelpUtils.isnotNull(allarray[i])){
					if(allarray[i].trim().equals(nowpic.trim())){
						position=i;
					}
					listtolook.add(allarray[i]);
				}
			}
			
			// The delete callback does nothing, so the viewer's delete events have no effect here.
			ZHandler handler=new ZHandler(new LookMulPicsdeleteListener() {
				@Override
				public void lookdeleteMulpicsuccess() {}
			});
			
			PhoneUtils.openOfLookMulpics(
					(Activity) InitMainApplication.RUNNINGContext, 
					listtolook, 
					handler, 
					false, 
					true, 
					true, 
					4, 
					position
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 关闭页面，number 作为内容交给主界面的handler处理
	 * @param number
	 */
	@android.webkit.JavascriptInterface
	public void finishuppage(String number){
		// Parsing checks the value: a non-integer string, including "null" from a null argument,
		// throws NumberFormatException before any message is sent. A valid value is sent in its
		// canonical form, so "007" becomes "7".
		int no=Integer.parseInt(number+"");
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999905");
		b.putString("contents",no+"");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void finishallpage(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999915");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 返回上一个页面
	 */
	@android.webkit.JavascriptInterface
	public static void gobackpage(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999906");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/*--------------WAP系统提供的相关数据操作，存入提供给页面使用------------------*/
	
	/**
	 * 放入相关的对应数据
	 */
	@android.webkit.JavascriptInterface
	public void putMap(String keyandvalue){
		// Expects "key#$#value". Both parts are trimmed and stored in STATICMAP under
		// "Z_WAP_MAP_KEY_" + key, so "a#$# 1 " stores "1" under Z_WAP_MAP_KEY_a. Text after a
		// second delimiter is dropped, and input with no delimiter throws
		// ArrayIndexOutOfBoundsException.
		String[] strs=keyandvalue.split("\\#\\$\\#");
		InitMainApplication.STATICMAP.put("Z_WAP_MAP_KEY_"+strs[0].trim(), strs[1].trim());
	}
	
	
	/**
	 * 获取相关的对应的数据
	 */
	@android.webkit.JavascriptInterface
	public String getMap(String key){
		// Joining with "" makes a missing entry come back as the text "null" rather than null.
		return InitMainApplication.STATICMAP.get("Z_WAP_MAP_KEY_"+key.trim())+"";
	}
	
	
	/**
	 * @param field
	 * @return
	 * 获取sharedPreferences的值
	 */
	@android.webkit.JavascriptInterface
	public String getSpField(String field){
		String returnfin="";
		// A blank field name returns "" without reading SpFile.
		if(HelpUtils.isnotNull(field)){
			String value = SpFile.getString(field);				
			returnfin = value;
		}
		return returnfin;
	}
	
	
	@android.webkit.JavascriptInterface
	public void putSpField(String key,String value){
		// Both key and value must pass isnotNull, so this method cannot store an empty value.
		if(HelpUtils.isnotNull(key) && HelpUtils.isnotNull(value)){
			SpFile.putString(key, value);
		}
	}
	
	/**
	 * 放入相关的对应数据
	 */
	@android.webkit.JavascriptInterface
	public void putforeverMap(String keyandvalue){
		// Same "key#$#value" format as putMap, but stored through PhoneUtils.sharepreDosave under
		// the prefix "Z_WAP_MAP_EVERYKEY_" instead of in STATICMAP.
		String[] strs=keyandvalue.split("\\#\\$\\#");
		PhoneUtils.sharepreDosave("Z_WAP_MAP_EVERYKEY_"+strs[0].trim(), strs[1].trim());
	}
	
	
	/**
	 * 获取相关的对应的数据
	 */
	@android.webkit.JavascriptInterface
	public String getforeverMap(String key){
		// Unlike putforeverMap, this method does not trim the key, so a lookup with surrounding
		// spaces misses an entry stored from trimmed input.
		return PhoneUtils.sharepreDoget("Z_WAP_MAP_EVERYKEY_"+key);
	}
	
	
	/**
	 * @param phoneno
	 * 拨打电话
	 */
	@android.webkit.JavascriptInterface
	public void callPhonebyNumber(String phoneno ){
		PhoneUtils.justCall(
				(Activity) InitMainApplication.RUNNINGContext, 
				phoneno
		);
	}
	
	
	
	/*-----------------------以下是对title的控制---------------------------------*/
	
	
	/**
	 * @param title
	 * 设置头部title里面的文字
	 */
	@android.webkit.JavascriptInterface
	public void setTitleofHead(String title){
		// Empty titles are never sent to the handler.
		if(HelpUtils.isnotNull(title)){
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("msg", "999991");
			b.putString("contents",title);
			msg.setData(b);
			Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
			if (setMainactivityhandler != null) {
				setMainactivityhandler.sendMessage(msg);
			}
		}
	}
	
	
	
	
	/**
	 * @param booleans
	 * 是否显示或者隐藏头部的返回
	 */
	@android.webkit.JavascriptInterface
	public static void setShowOrhiddBack(String booleans){
		if(HelpUtils.isnotNull(booleans)){
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("msg", "999992");
			b.putString("contents",booleans);
			msg.setData(b);
			Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
			if (setMainactivityhandler != null) {
				setMainactivityhandler.sendMessage(msg);
			}
		}
	}
	
	
	/**
	 * @param booleans
	 * 是否显示或者隐藏底部
	 */
	@android.webkit.JavascriptInterface
	public void setShowOrhiddBottom(String booleans){
		if(HelpUtils.isnotNull(booleans)){
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("msg", "989992");
			b.putString("contents",booleans);
			msg.setData(b);
			Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
			if (setMainactivityhandler != null) {
				setMainactivityhandler.sendMessage(msg);
			}
		}
	}
	
	
	
	/**
	 * @param booleans
	 * 设置右侧相关的开关
	 */
	@android.webkit.JavascriptInterface
	public void setRightis(String booleans){
		// Unlike setShowOrhiddBottom, this method sends the message even when the argument is null
		// or empty.
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999993");
		b.putString("contents",booleans);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * @param booleans
	 * 是否显示右侧
	 */
	@android.webkit.JavascriptInterface
	public void setIsShowRight(String booleans){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "989993");
		b.putString("contents",booleans);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * @param booleans
	 * 显示隐藏右侧斑点
	 */
	@android.webkit.JavascriptInterface
	public void setShowBargight(String booleans){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999994");
		msg.setData(b);
		b.putString("contents",booleans);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 获取一张图片
	 */
	@android.webkit.JavascriptInterface
	public void getOnepic(String title){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999995");
		msg.setData(b);
		b.putString("contents",title);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	
	/**
	 * 测试
	 */
	@android.webkit.JavascriptInterface
	public void testFunction(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "1000000");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 隐藏或显示头部title的控件
	 */
	@android.webkit.JavascriptInterface
	public static void hidenOfhead(String booleanis){
		// go is always true, so the message is always sent.
		boolean go = true;
		if (go) {     
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("msg","999996");
			b.putString("contents",booleanis);
			msg.setData(b);
			Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
			if (setMainactivityhandler != null) {
				setMainactivityhandler.sendMessage(msg);
			}
		}
	}
	
	
	
	/**
	 * 设置title得到焦点
	 */
	@android.webkit.JavascriptInterface
	public void focusHeadtitle(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999997");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	
	/*-----------------------以下是对按键的控制---------------------------------*/
	
	/**
	 * @param functionname 返回时回调的js方法名
	 */
	@android.webkit.JavascriptInterface
	public void pagebackTop(String functionname){
		// contents holds the name of the JS function to call back on return.
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999901");
		b.putString("contents",functionname);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	
	/**
	 * @param booleanis 是否显示返回
	 */
	@android.webkit.JavascriptInterface
	public static void isShoworHidrbBack(String booleanis){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999902");
		b.putString("contents",booleanis);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	
	/**
	 * 上传一张图片
	 */
	@android.webkit.JavascriptInterface
	public void uploadOnepic(String txts){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999903");
		b.putString("contents",txts);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 获取多张图片
	 */
	@android.webkit.JavascriptInterface
	public void getMulPics(String counts){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999904");
		b.putString("contents",counts);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void pageResult(String txt){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "10000002");
		b.putString("contents", txt);
		msg.setData(b);
		// Uses the "handlersetO" handler, not "handlersetS", so this message goes to a different
		// receiver from every other message in this class.
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetO");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	
	/*--------------------------------------------以下功能的拓展-------------------------------------------*/
	@android.webkit.JavascriptInterface
	public void setNodataText(String errortext){
		// ajaxDo reads this entry when it builds its failure dialog. A null or empty value makes
		// ajaxDo fall back to its default text.
		InitMainApplication.STATICMAP.put("Z_NO_DATA_OF_ERROR_DIALOG_TXT", errortext);
	}
	
	@android.webkit.JavascriptInterface
	public void sysclearcache(){
		PhoneUtils.clearCaches(0);
	}
	
	@android.webkit.JavascriptInterface
	public void syscheckupdate(){
		PhoneUtils.checkUpdate(0);
	}
	
	@android.webkit.JavascriptInterface
	public void exitApp(){
		PhoneUtils.exit();
	}
	
	@android.webkit.JavascriptInterface
	public void showDialog(String dataall){
		// Sets this temp-map flag to "true" before the dialog opens, so other code can read it.
		InitMainApplication.setTmpMap("Z_THISIS_ALERT_DIALOGCHECKOFBOX_FROMWEB", "true");
		// Input is "title$label#value,label#value$extra". Each map is keyed by the value part,
		// with the label as its value: "Pick$Red#1,Blue#2$1" gives the title "Pick", the list
		// [{1=Red},{2=Blue}], and "1" as the fifth argument to getDialog.
		String[] data=dataall.split("\\$");
		String[] keyvalues=data[1].split(",");
		List<Map<String, String>> listdata=new ArrayList<Map<String, String>>();
		for(int i=0;i<keyvalues.length;i++){
			Map<String, String> map=new HashMap<String, String>();
			map.put(keyvalues[i].split("\\#")[1], keyvalues[i].split("\\#")[0]);
			listdata.add(map);
		}
		ShowDialog.getDialog(
				1, 
				(data[0] + "").trim(), 
				null, 
				listdata, 
				data[2], 
				new CompleteFuncData() {
					@Override
					public void success(String result) {
						if(InitMainApplication.NOWWebView!=null){
							// The selection is passed to the page's fun_z_returnCheckRadiofun as a
							// single-quoted literal.
							InitMainApplication.NOWWebView.loadUrl("javascript:fun_z_returnCheckRadiofun('"+result+"')");
						}
					}
				}
		);
	}
	
	
	@android.webkit.JavascriptInterface
	public void showMulDialog(String dataall){
		InitMainApplication.setTmpMap("Z_THISIS_ALERT_DIALOGCHECKOFBOX_FROMWEB", "true");
		String[] data=dataall.split("\\$");
		String[] keyvalues=data[1].split(",");
		List<Map<String, String>> listdata=new ArrayList<Map<String, String>>();
		for(int i=0;i<keyvalues.length;i++){
			Map<String, String> map=new HashMap<String, String>();
			map.put(keyvalues[i].split("\\#")[1], keyvalues[i].split("\\#")[0]);
			listdata.add(map);
		}
		ShowDialog.getDialog(
				2, 
				(data[0] + "").trim(), 
				null, 
				listdata, 
				data[2], 
				new CompleteFuncData() {
					@Override
					public void success(String result) {
						if(InitMainApplication.NOWWebView!=null){
							InitMainApplication.NOWWebView.loadUrl("javascript:fun_z_returnCheckBoxfun('"+result+"')");
						}
					}
				}
		);
	}
	
	
	@android.webkit.JavascriptInterface
	public String getSystemSettings(){
		// Joins the results for setting types 1, 2 and 3 with commas, in that order.
		String result=""+
				SysUtils.systemGetsettingfun(1)+","+
				SysUtils.systemGetsettingfun(2)+","+
				SysUtils.systemGetsettingfun(3);
		return result;
	}
	
	
	@android.webkit.JavascriptInterface
	public void setSystemSettings(String params){
		// Expects "type,flag" with both parts as integers, for example "2,1". Anything else throws
		// before SysUtils is called.
		String[] strs=params.split(",");
		int type=Integer.parseInt(strs[0]);
		int isboolean=Integer.parseInt(strs[1]);
		SysUtils.systemSetsettingfun(type, isboolean);
	}
	
	
	@android.webkit.JavascriptInterface
	public void setThisisHomepage(String bis){
		// Only the exact text "true", after trimming, stores Boolean true. Null or any other text
		// stores false.
		if(bis!=null && bis.trim().equals("true")){
			InitMainApplication.STATICMAP.put("Z_SET_THISPAGEISHOME_OFPAGE", true);
		}else{
			InitMainApplication.STATICMAP.put("Z_SET_THISPAGEISHOME_OFPAGE", false);
		}
	}
	
	@android.webkit.JavascriptInterface
	public void setNoLoadingspages(String pages){
		if(HelpUtils.isnotNull(pages)){
			InitMainApplication.STATICMAP.put("Z_THIS_PAGE_NOTNEED_LOADING", pages);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void iscanpullResh(String booleanis){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999907");
		b.putString("contents", booleanis);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void addpagetofinish(String newurl){
		// Uses the page-supplied URL when non-empty, otherwise the stored current page URL. A
		// missing stored URL becomes the text "null".
		String url=""+InitMainApplication.STATICMAP.get("Z_ISRUNNING_HTMLPAGE_NOW_URL");
		if(HelpUtils.isnotNull(newurl)){
			url=newurl;
		}
		System.out.println("当前的ＵＲＬ："+url);
		String url_list="";
		if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_FINISHPAGES_OFLIST"))){
			url_list=""+InitMainApplication.STATICMAP.get("Z_FINISHPAGES_OFLIST");
		}
		// The list is comma-terminated, and the check adds a leading comma so that only whole
		// entries match. With "a,b,", the check for b is ",a,b,".contains(",b,"), which is true,
		// so nothing is added; adding c gives "a,b,c,".
		if(!(","+url_list).contains(","+url+",")){
			url_list=url_list+url+",";
			InitMainApplication.STATICMAP.put("Z_FINISHPAGES_OFLIST", url_list);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void setrootpage(String rooturl){
		InitMainApplication.STATICMAP.put("Z_ROOTPAGE_PROJECT", rooturl);
	}
	
	/*-----------------------------------------以下是地图相关-------------------------------------------*/
	
	
	
	@android.webkit.JavascriptInterface
	public void getlengthStartandEnd(String endpath){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999912");
		b.putString("contents", endpath);
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public static void opengaodemap(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999908");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public String getgaodemappath(){
		String result="0.0,0.0";
		// Returns "lng,lat" with longitude first, or "0.0,0.0" unless both stored values are
		// present.
		if(InitMainApplication.STATICMAP.get("MAP_LAST_OF_LAT")!=null && InitMainApplication.STATICMAP.get("MAP_LAST_OF_LNG")!=null){
			result=InitMainApplication.STATICMAP.get("MAP_LAST_OF_LNG")+","+InitMainApplication.STATICMAP.get("MAP_LAST_OF_LAT");
		}
		return result;
	}
	
	
	@android.webkit.JavascriptInterface
	public String getgaodemappathname(){
		String result="";
		if(InitMainApplication.STATICMAP.get("MAP_NOW_ISWHERE_OF_PATH_NAME")!=null){
			result=""+InitMainApplication.STATICMAP.get("MAP_NOW_ISWHERE_OF_PATH_NAME");
		}
		return result;
	}
	
	
	
	@android.webkit.JavascriptInterface
	public void openroatbygaodemap(String where){
		Bundle bundle = new Bundle();
		bundle.putString("endPoints", where);
		Class aClass = null;
		try {
			// The activity class is looked up by name at runtime, so this file needs no
			// compile-time reference to it. The destination receives the target in the "endPoints"
			// extra.
			aClass = Class.forName("basic.amaputil.zNaviRouteActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(InitMainApplication.RUNNINGContext,aClass);
		intent.putExtras(bundle);
		// Starts from RUNNINGContext, which must be an Activity for the following cast. Passing
		// 0,0 to overridePendingTransition turns off the transition animation.
		InitMainApplication.RUNNINGContext.startActivity(intent);
		((Activity)InitMainApplication.RUNNINGContext).overridePendingTransition(0,0);
	}
	
	
	@android.webkit.JavascriptInterface
	public void open2pic(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999911");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public static void sendSocketMsgtoPage(String smsg){
		final WebView wv=InitMainApplication.NOWWebView;
		// With no current WebView the message is dropped without an alert, unlike doResultjs.
		if(wv==null)return;
		System.out.println(wv.getUrl()+"###"+wv.getTitle());
		System.out.println(wv+"msg"+smsg);
		if(HelpUtils.isnotNull(smsg)){
			// JSONObject.quote produces a double-quoted literal with its own escaping, so a"b
			// becomes "a\"b". % is still rewritten so it is not read as a URL escape.
			String quoted=JSONObject.quote(smsg).replace("%", "\\u0025");
			wv.loadUrl("javascript:socketResultData("+quoted+")");
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public static void isrightsocketpage(){
		// Sets a temp-map flag that is read elsewhere and never cleared here.
		InitMainApplication.setTmpMap("Z_IS_RIGHT_SOCKET_USER_PAGE", "true");
	}
	
	
	@android.webkit.JavascriptInterface
	public void openlushipingPage(){
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("msg", "999913");
		msg.setData(b);
		Handler setMainactivityhandler = (Handler)InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler != null){
			setMainactivityhandler.sendMessage(msg);
		}
	}
	
	
	@android.webkit.JavascriptInterface
	public void toHome(String nowpg){
		// By default this targets the app package name plus ".MainActivity". A non-empty nowpg
		// replaces that name entirely.
		String packagenames=InitMainApplication.RUNNINGContext.getPackageName()+".MainActivity";
		if(HelpUtils.isnotNull(nowpg)){
			packagenames=nowpg;
		}
		PhoneUtils.clearactivityAllbesidescontents(packagenames);
	}
	
	
	@android.webkit.JavascriptInterface
	public void socketInit(String msg){
		HelpUtils.p("SOCKET心跳包数据:"+msg);
		// Logs the data, then hands it to HelpUtils.sendSocketInitMessage unchanged.
		HelpUtils.sendSocketInitMessage(msg);
	}
	
	
	
	@android.webkit.JavascriptInterface
	public void socketsendMsg(String msg){
		HelpUtils.p("发送及时信息:"+msg);
		// Logs the message, then passes it to PhoneUtils.socketSendMessage unchanged.
		PhoneUtils.socketSendMessage(msg);
	}
}
