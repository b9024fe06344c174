/*
 * Connects script running in a WebView with native Android code: page script calls the methods
 * marked @JavascriptInterface, and Java calls back into the page by loading "javascript:" URLs on
 * InitMainApplication.NOWWebView. The navigation methods parse "target?key=value&..." strings and
 * store each pair in the application's temp map under "HTML5_PARAM_ONE_" plus the key, and
 * getParamfromUrlByKey reads them back on the next page. ajaxDo and maingetlastrequest run an
 * AsynPost, store the reply in the temp map under a key hashed from the URL and parameters, and
 * then hand only that key to the page's ajaxResultData. The page can then fetch the data with
 * getByKeyData. All state is shared through InitMainApplication statics: RUNNINGContext,
 * NOWWebView, STATICMAP and the temp map.
 */
package z.com.jsfun;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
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
import z.com.basic.ZBroadOprate;
import z.com.help3utils.LookMulPicsdeleteListener;
import z.com.help3utils.ZHandler;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpMap;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;
import z.com.systemutils.Thread.SetImage;

/**
 * js和java交互方式
 */
public class FunJavaScript {

	public String isClickYes = "";

	/**
	 * 页面跳转
	 * @param classpackage
	 */
	@JavascriptInterface
	public static void href(String classpackage) {	
		// The query is the text after the first '?'; indexOf > 0 means a leading '?' is not
		// treated as a query. Example: "a.B?x=1&y=" gives class "a.B" and params "x=1&y=".
		String params="";
		if(classpackage.indexOf("?")>0){
			params=classpackage.split("\\?", -1)[1];
			classpackage=classpackage.split("\\?")[0];
		}
		Class<?> c = null;
		try {
			// The target must be a fully qualified class name; an unknown name prints the stack
			// trace and ends the call with no navigation.
			c = Class.forName(classpackage);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {
			//添加参数
			if(!params.equals("")){
				String[] paramarray=params.split("&");
				int allcount=paramarray.length;
				if(allcount==0){
					allcount=1;
				}
				for(int i=0;i<allcount;i++){
					String keyandvalue=paramarray[i];
					// Each pair is split on '=': "flag" stores an empty value, and "a=b=c" stores
					// only "b" because just kv[1] is kept.
					String key=keyandvalue.split("=")[0].trim();
					String[] kv=keyandvalue.split("=");
					String value=kv.length>1?kv[1].trim():"";
					// Stored with the prefix so getParamfromUrlByKey, which adds the same prefix,
					// can read it on the opened page.
					InitMainApplication.setTmpMap("HTML5_PARAM_ONE_"+key, value);
				}
			}
			// The Activity is built by reflection with its no-argument constructor and handed to
			// PhoneUtils.hrefActivity; reflection errors are printed and swallowed.
			PhoneUtils.hrefActivity((Activity) InitMainApplication.RUNNINGContext, (Activity) c.newInstance(), 1);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面跳转(Resultpage_Activity)
	 * @param hrefsrc
	 */
	@JavascriptInterface
	public static void hrefresult(String hrefsrc) {	
		// The whole trimmed address, query included, is kept in STATICMAP so the result page can
		// load it; script can read it back through getStaticMap.
		InitMainApplication.STATICMAP.put("Z_OPENED_NEWPAGE_WEBVIEW_HREF",hrefsrc.trim());
		System.out.println(InitMainApplication.RUNNINGContext.getPackageName());
		// The target class is fixed to the package name plus ".resultpage.Resultpage_Activity", so
		// hrefsrc is a page address, not a class name.
		String classpackage=InitMainApplication.RUNNINGContext.getPackageName()+".resultpage.Resultpage_Activity";
		String params="";
		if(hrefsrc.indexOf("?")>0){
			params=hrefsrc.split("\\?", -1)[1];
		}
		Class<?> c = null;
		try {
			c = Class.forName(classpackage);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			//添加参数
			if(!params.equals("")){
				String[] paramarray=params.split("&");
				int allcount=paramarray.length;
				if(allcount==0){
					allcount=1;
				}
				for(int i=0;i<allcount;i++){
					String keyandvalue=paramarray[i];
					String key=keyandvalue.split("=")[0].trim();
					String[] kv=keyandvalue.split("=");
					String value=kv.length>1?kv[1].trim():"";
					InitMainApplication.setTmpMap("HTML5_PARAM_ONE_"+key, value);
				}
			}
			// Opened for a result with request code 777770; unlike href, no current context is
			// passed.
			PhoneUtils.hrefActivityResult((Activity) c.newInstance(),777770, 1);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面跳转(通过MainActivity的handler)
	 * @param hrefsrc 
	 */
	@JavascriptInterface
	public static void hrefPage(String hrefsrc) {
		HelpUtils.p(hrefsrc);
		// Input is four fields joined by "$#$": address, numeric page type, background value,
		// close flag. Example: "p.html?id=3$#$2$#$white$#$1" gives s "p.html?id=3", PageType 2,
		// background "white", close flag "1".
		String[] strs=hrefsrc.split("\\$\\#\\$");
		int PageType=Integer.parseInt(strs[1]);
		String s=strs[0];
		InitMainApplication.STATICMAP.put("Z_OPENED_NEWPAGE_WEBVIEW_HREF", s.trim());
		System.out.println(InitMainApplication.RUNNINGContext.getPackageName());
		String classpackage=InitMainApplication.RUNNINGContext.getPackageName()+".MainActivity";
		String params="";
		if(s.indexOf("?")>0){
			params=s.split("\\?", -1)[1];
		}
		try {
			// The lookup only logs when MainActivity is missing; the call goes on either way.
			Class.forName(classpackage);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		//添加参数
		if(!params.equals("")){
			String[] paramarray=params.split("&");
			int allcount=paramarray.length;
			if(allcount==0){
				allcount=1;
			}
			for(int i=0;i<allcount;i++){
				String keyandvalue=paramarray[i];
				String key=keyandvalue.split("=")[0].trim();
				String[] kv=keyandvalue.split("=");
				String value=kv.length>1?kv[1].trim():"";
				InitMainApplication.setTmpMap("HTML5_PARAM_ONE_"+key, value);
			}
		}
		Message msg = new Message();
		Bundle b = new Bundle();
		// The main activity's handler reads this "msg" code together with "contents" to choose the
		// action.
		b.putString("msg", "999914");
		//background Value
		InitMainApplication.setTmpMap("Z_DEFAULT_WEBVIEW_BG", strs[2]);
		InitMainApplication.setTmpMap("Z_ISCLOSE_NOWOPEND_PAGE", strs[3]);
		// Example: "com.app.MainActivity$2$p.html?id=3"; the '$' separator lets the receiver split
		// class, type and address.
		String cons=classpackage+"$"+PageType+"$"+s;
		b.putString("contents",cons);
		msg.setData(b);
		// The handler is found under "handlersetS" in STATICMAP; if none is registered, the
		// message is dropped after the temp map values have already been set.
		Handler setMainactivityhandler=(Handler) InitMainApplication.STATICMAP.get("handlersetS");
		if(setMainactivityhandler!=null){
			setMainactivityhandler.sendMessage(msg);
		}
	}

	/**
	 * 参数跳转
	 * @param classpackage
	 */
	@JavascriptInterface
	public static void hrefAndBundle(String classpackage) {
		String params="";
		// Unlike href, the parameters travel to the new Activity in this Bundle instead of the
		// shared temp map.
		Bundle bundle=new Bundle();
		if(classpackage.indexOf("?")>0){
			params=classpackage.split("\\?", -1)[1];
			classpackage=classpackage.split("\\?")[0];
		}
		Class<?> c = null;
		try {
			c = Class.forName(classpackage);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {
			if(!params.equals("")){
				String[] paramarray=params.split("&");
				int allcount=paramarray.length;
				for(int i=0;i<allcount;i++){
					String keyandvalue=paramarray[i];
					String key=keyandvalue.split("=")[0].trim();
					String[] kv=keyandvalue.split("=");
					String value=kv.length>1?kv[1].trim():"";
					bundle.putString(key, value);
				}
			}
			PhoneUtils.hrefActivity((Activity) InitMainApplication.RUNNINGContext, (Activity) c.newInstance(),bundle, 1);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取连接上面的参数值
	 * @key 需要取得参数key的键名
	 * @return html5主页传递到下一页的参数
	 */
	@JavascriptInterface
	public String getParamfromUrlByKey(String key){
		String value="";
		// The key is trimmed before the prefix is added; a missing entry yields "" rather than
		// null.
		Object obj=InitMainApplication.getTmpMap("HTML5_PARAM_ONE_"+key.trim());
		if(HelpUtils.isnotNull(obj)){
			value=obj+"";
		}
		return value;
	}
	/**
	 * 传递消息提醒
	 *@param message 消息内容
	 */
	@JavascriptInterface
	public void alertMsg(String message){
		HelpUtils.p(message+"###############");
		// A null or empty message, or the literal "0", shows no alert.
		if(HelpUtils.isnotNull(message)&&!message.equals(("0"))){
			PhoneUtils.alert(message, 0);
		}
	}

	/**
	 * 数据广播
	 */
	@JavascriptInterface
	public void sendBroad(String message) {
		Log.e(message+"FunJava:sendBroad");
		ZBroadOprate.sendBroadMessage(message);
	}

	/**
	 * 收到并返回消息
	 */
	@JavascriptInterface
	public String showToolTip(String message) {
		// Only logs and echoes the input, so script can test that the bridge responds.
		Log.e(message+"FunJava:showToolTip");
		return message;
	}

	/**
	 * 获取一次经纬度数据地址
	 */
	@JavascriptInterface
	public String getlnglat(){
		return HelpMap.getlnglatOnetime();
	}

	/**
	 * 从map中取出值
	 */
	@JavascriptInterface
	public String getStaticMap(String key){
		String value="";
		// Stored values must be Strings because of the cast; a missing key returns "".
		if(InitMainApplication.STATICMAP.get(key.trim())!=null){
			value=(String) InitMainApplication.STATICMAP.get(key.trim());
		}
		return value;
	}

	/**
	 * 获取当前服务器地址
	 */
	@JavascriptInterface
	public String getUrlPath(){
		String value=InitMainApplication.getValbyKey("serverpath");
		return value;
	}

	/**
	 * 手机网络设置
	 */
	@JavascriptInterface
	public void maindosetnetwork(){
		HelpUtils.skipToSetting((Activity) InitMainApplication.RUNNINGContext);
	}

	/**
	 * 重新发送上一次请求
	 */
	@JavascriptInterface
	public void maingetlastrequest(){
		// The loading view is opened before the request and closed in the success callback.
		PhoneUtils.getLoading(InitMainApplication.RUNNINGContext, 0, null, true);
		String url = (String) InitMainApplication.STATICMAP.get("Z_LAST_REQUEST_URL");
		Map<String, String> paramsmap = (Map<String, String>) InitMainApplication.STATICMAP.get("Z_LAST_REQUEST_PARAMS");
		// The three "Z_LAST_REQUEST_" entries must already be in STATICMAP; unboxing a missing
		// cache entry to long fails.
		long time = (long) InitMainApplication.STATICMAP.get("Z_LAST_REQUEST_CACHE");
		// Same key formula as ajaxDo, so a repeated request overwrites the same temp map slot.
		final String resultkey=HelpUtils.getSfromS(url+HelpUtils.getStringfromMap(paramsmap));
		new AsynPost(url, paramsmap,time, new CompleteFuncData() {
			@Override
			public void success(String result) {
				InitMainApplication.setTmpMap(resultkey, result);
				// The function key is stored as the integer 111 here, whereas ajaxDo stores the
				// caller's string.
				InitMainApplication.setTmpMap(resultkey+"_FUNCKEY", 111);
				doResultjs(resultkey);
				PhoneUtils.closeLoading();
			}
		}).execute();
	}

	/**
	 * 异步请求
	 */
	@JavascriptInterface
	public void ajaxDo(String posturl,String params,String ctime,String keyfun) throws JSONException {
		final String url = posturl;
		final String funkey =keyfun;
		final Map<String, String> paramsmap = new HashMap<String, String>();
		long time=0;
		// A null ctime means cache time 0; non-numeric text throws NumberFormatException to the
		// caller.
		if(ctime!=null){
			time = Long.parseLong(ctime.trim());
		}
		JSONObject jo=null;
		try {
			// params must be JSON object text; invalid text aborts before any request is sent.
			jo = new JSONObject(params);
		} catch (Exception e) {
			HelpUtils.p("JSON字符串格式错误");
			e.printStackTrace();
			return;
		}
		for (Iterator keyIterator = jo.keys(); keyIterator.hasNext();) {
			String key = (String) keyIterator.next();
			key=key.trim();
			if(key!=null&&!key.trim().equals("")){
				// Values whose text is "null" in any case become "", and all others are
				// stringified. Example: {"id":5,"q":null} gives id "5" and q "".
				if(jo.get(key)!=null&&!jo.get(key).toString().trim().toLowerCase().equals("null")){
					Object o = (Object) jo.get(key);
					paramsmap.put(key.trim(),o.toString());
				}else{
					paramsmap.put(key.trim(),"");
				}
			}
		}
		// Hashing the URL plus the flattened parameters gives one stable key per distinct request.
		final String resultkey=HelpUtils.getSfromS(url+HelpUtils.getStringfromMap(paramsmap));
		Log.e(resultkey);
		new AsynPost(url, paramsmap,time, new CompleteFuncData() {
			@Override
			public void success(String result) {
				// With the key "z_ajax_post" the reply is ignored: nothing is stored, shown or
				// passed to the page.
				if(!funkey.trim().equals("z_ajax_post")){
					//数据为空,提示信息
					if(result==null||result.trim().equals("")||result.trim().equals("3")||result.trim().equals("2")||result.trim().toLowerCase().equals("null")||result.trim().toLowerCase().equals("undefined")){
						String text="数据加载错误";
						// The dialog text can be overridden through STATICMAP; otherwise the
						// built-in default is used.
						if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_NO_DATA_OF_ERROR_DIALOG_TXT"))){
							text=InitMainApplication.STATICMAP.get("Z_NO_DATA_OF_ERROR_DIALOG_TXT")+"";
						}
						NodataDialog.showDialog(InitMainApplication.RUNNINGContext, "温馨提示",text , new CompleteFuncData() {
							@Override
							public void success(String result) {
								// "success" reloads the WebView's current URL; "false" posts code
								// 999906 to the main activity handler.
								if(result.equals("success")){
									InitMainApplication.NOWWebView.loadUrl(InitMainApplication.NOWWebView.getUrl());
								}else if(result.equals("false")){
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putString("msg", "999906");
									msg.setData(b);
									Handler setMainactivityhandler=(Handler) InitMainApplication.STATICMAP.get("handlersetS");
									if(setMainactivityhandler!=null){
										setMainactivityhandler.sendMessage(msg);
									}
								}
							}
						});
					}else{
						// The data and function key are stored first, so the page can read them as
						// soon as ajaxResultData gets the key.
						InitMainApplication.setTmpMap(resultkey, result);
						InitMainApplication.setTmpMap(resultkey+"_FUNCKEY", funkey);
						doResultjs(resultkey);
					}
				}
			}
		}).execute();
	}

	/**
	 * 加载结果到页面上
	 */
	@JavascriptInterface
	public static void doResultjs(String result){
		// Backslashes are doubled so they survive inside the single-quoted script literal.
		// Example: a\b becomes a\\b, which script reads back as a\b.
		String s=result.replaceAll("\\\\", "\\\\\\\\");
		if(InitMainApplication.NOWWebView!=null){
			WebView wv=InitMainApplication.NOWWebView;
			//按名称调用
			System.out.println(wv.getUrl()+"###"+wv.getTitle());
			// From ajaxDo this argument is the result key, not the data; the page then calls
			// getByKeyData with it.
			if(HelpUtils.isnotNull(s)) wv.loadUrl("javascript:ajaxResultData('"+s+"')");
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化", 0);
		}
	}

	/**
	 * 传递结果到webview
	 */
	@JavascriptInterface
	public static void sendResulttojs(String result){
		// A null result gets the same "not initialized" alert as a missing WebView.
		if(InitMainApplication.NOWWebView!=null&&result!=null){
			WebView wv=InitMainApplication.NOWWebView;
			//按名称调用
			System.out.println(wv.getUrl()+"###"+wv.getTitle());
			try {
				// The result goes through FunJavaScriptfunction.toJsString before being placed
				// inside the quoted argument.
				wv.loadUrl("javascript:sendResultTojs('"+FunJavaScriptfunction.toJsString(result)+"')");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化", 0);
		}
	}

	/**
	 * 获取key对应的数据
	 */
	@JavascriptInterface
	public String getByKeyData(String key){
		// Returns null, not "", when the key is absent, unlike getParamfromUrlByKey.
		Object obj=InitMainApplication.getTmpMap(key);
		String value=null;
		if(obj!=null) value=obj.toString();
		return value;
	}

	/**
	 * 同步加载页面关闭要求
	 */
	@JavascriptInterface
	public static void closeofAndroidofLoading(){
		// The dialog stored under "Z_LOADING_BEFOR_SHOW" is dismissed after the loading view, and
		// its entry remains in STATICMAP.
		HelpLoadingUtils.closeLoading();
		//loading打开之前显示的dialog
		if(InitMainApplication.STATICMAP.get("Z_LOADING_BEFOR_SHOW")!=null){
			Dialog dialog=(Dialog) InitMainApplication.STATICMAP.get("Z_LOADING_BEFOR_SHOW");
			dialog.dismiss();
		}
	}

	/**
	 * 同步loading
	 */
	@JavascriptInterface
	public void openAndroidLoading(String text){
		HelpUtils.p(text+"###");
		// Pairs with closeofAndroidofLoading; the text is placed in the temp map before the
		// loading view opens.
		InitMainApplication.setTmpMap("Z_TEMP_LODING_TEXT_MSG", text);
		HelpLoadingUtils.openLoading(0, 1);
	}

	/**
	 * 设备信息
	 */
	@JavascriptInterface
	public String getDeviceData(String key){
		String value=null;
		// "error_no2" and "error_no3" return bundled error pages read from the classpath, with
		// lines joined without newlines and trimmed. Any other key reads the temp map under
		// "TO_HTML_PAGE_OF_DATA_" plus the key.
		if(key.trim().equals("error_no2")){
			InputStream in = InitMainApplication.class.getResourceAsStream("/assets/web/zerrors/z_error_nonetwork.html");
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String str;
			String htmlcontext="";
			try {
				while ((str = br.readLine()) != null) {
					htmlcontext += str;
				}
				value=htmlcontext.trim();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try { br.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}else if(key.trim().equals("error_no3")){
			InputStream in = InitMainApplication.class.getResourceAsStream("/assets/web/zerrors/z_error_refrush.html");
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String str;
			String htmlcontext="";
			try {
				while ((str = br.readLine()) != null) {
					htmlcontext += str;
				}
				value=htmlcontext.trim();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try { br.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}else{
			Object obj=InitMainApplication.getTmpMap("TO_HTML_PAGE_OF_DATA_"+key);
			System.out.println(obj+"*******************************");
			// Returns null when no data was stored for the key.
			if(obj!=null) value=obj.toString();
		}
		return value;
	}

	/**
	 * 查看悬停轮播大图
	 */
	@JavascriptInterface
	public void lookOfpics(String picsall) {
		// Input is "url1#url2$current$desc1#desc2", with the description part optional. Any parse
		// error, such as a missing '$', is caught and printed.
		try {
			HelpUtils.p(picsall+"---------------------------");
			//desc参数
			String alldesc="";
			if(picsall.split("\\$").length>=3){
				alldesc=picsall.split("\\$")[2];
			}
			String nowpic=picsall.split("\\$")[1];
			String[] allarray=picsall.split("\\$")[0].split("\\#");
			String[] allarraydesc=alldesc.split("#");
			List<String> listtolook=new ArrayList<String>();
			List<String> listtolookdesc=new ArrayList<String>();
			int allcount=0;
			// Example: "a.jpg#b.jpg$b.jpg$x#y" gives pictures [a.jpg, b.jpg], descriptions [x, y]
			// and position 1.
			int position=0;
			if(allarray.length==0){
				allcount=1;
			}else{
				allcount=allarray.length;
			}
			for(int i=0;i<allcount;i++){
				if(HelpUtils.isnotNull(allarray[i])){
					// position is the index in the split array, and a later duplicate match
					// overwrites an earlier one.
					if(allarray[i].trim().equals(nowpic.trim())){
						position=i;
					}
					listtolook.add(allarray[i]);
					//只是判断，所以使用同一个索引
					if(HelpUtils.isnotNull(alldesc)&&i<allarraydesc.length&&allarraydesc[i]!=null){
						listtolookdesc.add(allarraydesc[i]);
					}
				}
			}
			// The delete callback is empty, so deleting in the viewer has no effect here.
			ZHandler handler = new ZHandler(new LookMulPicsdeleteListener() {
				@Override
				public void lookdeleteMulpicsuccess() {
				}
			});
			PhoneUtils.openOfLookMulpicsNew((Activity) InitMainApplication.RUNNINGContext,listtolook, listtolookdesc,handler, false, true, true, 4, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用js方法
	 */
	@JavascriptInterface
	public static void setMapmiddle(){
		if(InitMainApplication.NOWWebView!=null){
			// Calls the page's setMapmiddle with no arguments.
			InitMainApplication.NOWWebView.loadUrl("javascript:setMapmiddle()");
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化", 0);
		}
	}

	/**
	 * 调用js方法
	 */
	@JavascriptInterface
	public static void setToZoom(String str){
		if(InitMainApplication.NOWWebView!=null){
			// str is placed inside single quotes unchanged as the argument to setzoomto.
			WebView wv=InitMainApplication.NOWWebView;
			//按名称调用
			wv.loadUrl("javascript:setzoomto('"+str+"')");
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化", 0);
		}
	}

	/**
	 * 调用js方法
	 */
	@JavascriptInterface
	public static void doFunctionbyName(String functionname){
		if(InitMainApplication.NOWWebView!=null){
			// The name is run as raw script after "javascript:", so the caller supplies the call
			// text itself, for example "refresh(1)".
			WebView wv=InitMainApplication.NOWWebView;
			//按名称调用
			wv.loadUrl("javascript:"+functionname);
		}else{
			PhoneUtils.alert("当前webview对应页面没有初始化", 0);
		}
	}	

	/**
	 * 调用返回包含经纬度的数据
	 */
	@JavascriptInterface
	public static void doHrefAndBundle(String classNameAndLatlng){
		// Null or empty input is ignored; anything else is handled exactly as in hrefAndBundle.
		if(HelpUtils.isnotNull(classNameAndLatlng)){
			hrefAndBundle(classNameAndLatlng);
		}
	}

	/**
	 * 下载文件到本地并提示保存成功
	 * @param filepath
	 */
	@JavascriptInterface
	public void downfiletoLocal(String filepath){
		String path = "";
		// Without mounted external storage, path stays empty and the directory becomes
		// "/save_dir".
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){//是否存在SD卡
			// File.separator 斜杠
			path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();//获取SD卡的路径
		}
		path+=File.separator+"save_dir";//创建文件名字
		HelpUtils.isFilemak(path);//判断文件名是否存在，不存在则创建
		System.out.println(filepath);
		final String filepathurl=filepath;
		final String director=path;
		new Thread(){
			public void run() {
				// Runs on its own thread; the file is named by the current milliseconds with a
				// ".jpg" suffix whatever the source type.
				SetImage.downFiletoLocal(filepathurl, director+File.separator+System.currentTimeMillis()+".jpg");
			};
		}.start();
		//延迟处理
		new Handler().postDelayed(new Runnable(){
			public void run() {
				// Shown after a fixed 1600 ms, with no link to whether the download thread has
				// finished.
				PhoneUtils.alert("保存成功："+director);
			}
		}, 1600);
	}
}
