/*
 * Configures a WebView to load either a remote URL or a page from the app's web assets, attaches
 * JavaScript bridge objects, and installs a WebViewClient whose callbacks drive a loading
 * indicator, title-bar and back-button visibility, and the current page title. State is shared
 * through InitMainApplication.STATICMAP (current URL, title, per-URL header flags, pages that end
 * the loading indicator) and through the static PAGE_TYPE and IS_FIRSTDO fields. Title updates
 * reach the hosting activity as Message objects posted to Handlers stored in that map. The page
 * type passed to loadPage decides which callback branches run. Cache helpers delete WebView
 * databases and cache directories recursively.
 */
package z.com.jsfun;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import z.com.basic.Log;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;

public class JsMain {

	// 设置webview缓存目录
	private static final String APP_CACHE_DIRNAME = "/webcache";
	// 页面类型 0:第一类页面 普通跳转 1、第二类页面 苹果风格 100：第三类 代表是加载三个菜单的wap页面 用来判断第二个按钮是否要显示加载中。

	static int    PAGE_TYPE = 0;
	/**
	 * Reset to true by every loadPage call; onPageStarted uses it so that, for types 99 and 100,
	 * only the first page start reopens the loading indicator, and shouldOverrideUrlLoading clears
	 * it on in-page navigation.
	 */
	static boolean IS_FIRSTDO=true;
	@JavascriptInterface
	public static void addToJsfun(WebView wv) {

		if(wv!=null){
			//js使用把js的函数名称的java方法捆绑
			wv.addJavascriptInterface(new FunJavaScript(), "js");
			wv.addJavascriptInterface(new FunJavaScriptfunction(), "phone");
		}
	}

	// 加载wap页面
	@JavascriptInterface
	public static void loadPagePhone(WebView wv, String pagename, int number) {
		loadPage(wv, pagename, number);
	}

	// 加载wap页面
	@JavascriptInterface
	public static void loadPagePhone(WebView wv, String pagename) {

		// The two-argument phone variant uses type 100, which parses header flags from URL
		// parameters and keeps this WebView as WAPWEBView.
		loadPage(wv, pagename, 100);
	}

	// 加载本地页面
	@JavascriptInterface
	public static void loadPage(WebView wv, String pagename) {

		PAGE_TYPE = 0;
		loadPage(wv, pagename, PAGE_TYPE);
	}

	// 加载程序页面通用方法
	// wv加载的对象
	// type 0为myjs，1为苹果的
	@JavascriptInterface
	public static void loadPage(WebView wv, String pagename, final int type) {
		IS_FIRSTDO=true;
		PAGE_TYPE = type;
		if (pagename.contains("http:") || pagename.contains("https:")) {
			wv.loadUrl(pagename.trim());
		} else {
			wv.loadUrl("file:///android_asset/web/" + pagename.trim());
		}
		wv.getSettings().setJavaScriptEnabled(true);
		wv.requestFocus();
		wv.getSettings().setUserAgentString("User-Agent");
		if (type == 1) {

			// 设置上下滚动，下面两个方法同时使用
			wv.getSettings().setUseWideViewPort(true);
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应屏幕，内容将自动缩放
		}

		// 屏蔽长按的默认处理
		wv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's default long-press
				// handling never runs.
				return true;
			}
		});

		wv.setWebViewClient(new WebViewClient() {

			/**
			 * 第一次加载页面时不会调用这个函数
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				IS_FIRSTDO = false;
				HelpUtils.p("将要加载的页面地址：" + url);
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("msg", "999991");
				b.putString("contents", "加载中...");
				msg.setData(b);
				// The Handler is looked up in STATICMAP under "handlersetS"; if no activity has
				// registered one, the message is dropped.
				Handler setMainactivityhandler = (Handler) InitMainApplication.STATICMAP
						.get("handlersetS");
				if (setMainactivityhandler != null) {
					setMainactivityhandler.sendMessage(msg);
				}

				// Records the target URL as current before it loads; onPageFinished later
				// overwrites it with the finished URL.
				InitMainApplication.STATICMAP.put(
						"Z_ISRUNNING_HTMLPAGE_NOW_URL", url);
				if (type == 100) {
					// 这里可以用来判断新页面是否显示标题栏
					setHeadandBackfun(url);
				}

				if (type == 99 || type == 100) {
					InitMainApplication.setTmpMap("Z_TEMP_LODING_TEXT_MSG",
							"加载中...");
					HelpLoadingUtils.openLoading(0, 1);
				}

				// Returning the superclass result leaves the navigation to the WebView itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void setHeadandBackfun(String url) {
				// 根据地址参数控制标题栏和返回按钮的显示
				System.out
						.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
								+ url);

				String urlwileload = url;
				// Example: "a.html?z_ishidhead=true&z_iscanzoom=1" yields two pairs; the first
				// hides the header and stores "true" under the URL, the second enables zoom. A "?"
				// at index 0 is ignored because of the > 0 test.
				if (urlwileload.indexOf("?") > 0) {//phone?Z_ACTIVITY=9T2-20-1
					// The -1 limit keeps a trailing empty piece, so a URL ending in "?" gives
					// empty params and is skipped; only the text between the first and second "?"
					// is read.
					String params = urlwileload.split("\\?", -1)[1];
					if (!params.equals("")) {
						String[] paramarray = params.split("&");
						// 循环加载网页，按格式会针对画面做一些控制
						int allcount = paramarray.length;
						if (allcount == 0) {
							allcount = 1;
						}
						// Zoom is switched off at the start of each parse, so it stays on only
						// when z_iscanzoom appears in this URL, whatever its value.
						wv.getSettings().setBuiltInZoomControls(false);
						for (int i = 0; i < allcount; i++) {
							String keyandvalue = paramarray[i];
							String key = keyandvalue.split("=")[0].trim();
							// A pair with no "=" or an empty value is skipped; the value is only
							// the text between the first and second "=".
							if (keyandvalue.split("=").length > 1) {
								String value = keyandvalue.split("=")[1].trim()
										+ "";
								if (key.trim().equals("z_ishidhead")) {// 自动隐藏标题栏的意思
									FunJavaScriptfunction.hidenOfhead(value);
									// Stored under the full URL so onPageFinished can reapply the
									// same header state when that URL finishes loading.
									InitMainApplication.STATICMAP.put(
											urlwileload.trim(), value);
								}
								if (key.trim().equals("z_isheadback")) {// 自动隐藏返回按钮的意思
									FunJavaScriptfunction
											.setShowOrhiddBack(value);
									InitMainApplication.STATICMAP.put(
											urlwileload.trim()
													+ "_SHOWBACKBUTTON", value);
								}
								if (key.trim().equals("z_isorien")) {// 强制横屏的意思
								}
								if (key.trim().equals("z_iscanzoom")) {// 允许缩放的意思
									wv.getSettings().setBuiltInZoomControls(
											true);
								}

							}
						}
					}
				}
			}

			public void onPageFinished(WebView view, String url) {

				// 当要求该页面隐藏标题的时候：隐藏标题
				if (HelpUtils.isnotNull(url)) {
					// Reapplies any header and back-button flags stored by setHeadandBackfun for
					// exactly this trimmed URL.
					if (HelpUtils.isnotNull(InitMainApplication.STATICMAP.get(url.trim()))) {
						FunJavaScriptfunction.hidenOfhead((InitMainApplication.STATICMAP.get(url.trim()) + "").trim());// 自动隐藏标题栏
					}
					if (HelpUtils.isnotNull(InitMainApplication.STATICMAP.get(url.trim()+ "_SHOWBACKBUTTON"))) {
						FunJavaScriptfunction.setShowOrhiddBack((InitMainApplication.STATICMAP.get(url.trim()+ "_SHOWBACKBUTTON") + "")
								.trim());
					}
				}
				HelpUtils.p("加载的完成的页面地址：" + url);
				// Calls the page's setDEVICETYPE function after every finished load, so each page
				// is expected to define it.
				wv.loadUrl("javascript:setDEVICETYPE('ANDROID')");
				FunJavaScriptfunction.isShoworHidrbBack("false");

				InitMainApplication.STATICMAP.put(
						"Z_ISRUNNING_HTMLPAGE_NOW_URL", url);

				/**
				 * 判断结束掉加载页面的规则
				 * 1：对于跳转到外网的，关闭加载进度条
				 * 2：内网的如果需要隐藏，全局变量中存放要结束加载条的页面名称，加载完该页面时结束加载条
				 */
				// 第一条规则 ，只要不是内网，就关闭加载进度条
				if(url.contains("http"))
				if (!url.contains(InitMainApplication.getValbyKey("serverpath"))) {
					FunJavaScript.closeofAndroidofLoading();
				}
				// 第2条规则 ,如果是需要该页面被关闭掉加载条 将关闭加载进度条
				if (HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_THIS_PAGE_NOTNEED_LOADING"))) {
					// The stored value is a comma-separated list of page file names, or host names
					// checked further down.
					String letspages = InitMainApplication.STATICMAP.get("Z_THIS_PAGE_NOTNEED_LOADING") + "";
					System.out.println(url);
					String nowurl = "";
					int lastcount = url.lastIndexOf("/");
					System.out.println(lastcount);
					if (url.indexOf("?") > 0) {
						if (lastcount + 1 >= url.indexOf("?")) {
							nowurl = url.substring(url.substring(0, url.indexOf("?")).lastIndexOf("/") + 1, url.indexOf("?"));
						} else {
							nowurl = url.substring(lastcount + 1, url.indexOf("?"));
						}
					} else {
						nowurl = url.substring(lastcount + 1);
					}
					System.out.println("需要关闭的页面：" + letspages);
					System.out.println("该页自动关闭进度条：" + nowurl);
					// Wrapping both sides in commas matches whole entries only: the list
					// "a.html,b.html" matches "b.html" but not "b.htm".
					if ((","+letspages.trim()+",").indexOf(","+nowurl.trim()+",")>-1) {
						System.out.println("执行关闭进度条操作");
						FunJavaScript.closeofAndroidofLoading();
					}
					// 根据域名
					String newof = url.substring(url.indexOf("//") + 2);
					if (newof.indexOf("/") > -1) {
						newof = newof.substring(0, newof.indexOf("/"));
					}
					// The host check is a plain substring test on the raw list, not a whole-entry
					// match.
					if (newof.length() > 0 && letspages.indexOf(newof)>-1) {
						System.out.println("根据域名执行关闭进度条操作");
						FunJavaScript.closeofAndroidofLoading();
					}
				}

				Log.e(url);

				// onPageStarted and onReceivedTitle also write this key; whichever callback runs
				// last decides the stored title.
				String title = view.getTitle();
				InitMainApplication.STATICMAP.put("Z_TOP_HEAD_MIDDLE_TITLE",
						title);
				
				//增加设置标题的方法 
				if (HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE"))) {
					// indexOf > 0 needs the activity name to appear after the first character,
					// e.g. inside a qualified class name; these activities get the title via
					// toSetTitle, others receive NOWWebView's title through the "handlersetO"
					// Handler.
					if(InitMainApplication.nowactivity.indexOf("MainActivity")>0 ){
						toSetTitle();
						
					}else if(InitMainApplication.nowactivity.indexOf("Cunyb")>0){
						toSetTitle();
					} else {
						HelpUtils.p("MainActivity是主页，这是其它子页面");
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putString("msg", "10000001");
						b.putString("contents", InitMainApplication.NOWWebView.getTitle()+"");
						msg.setData(b);

						Handler setMainactivityhandler = (Handler) InitMainApplication.STATICMAP
								.get("handlersetO");
						if (setMainactivityhandler != null) {
							setMainactivityhandler.sendMessage(msg);
						}
					}
					
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				HelpUtils.p("开始运行页面：" + url);
				super.onPageStarted(view, url, favicon);

				// For types 99 and 100 the first page start closes any open loading indicator and
				// opens a fresh one; exceptions from the indicator are printed and ignored.
				if (type == 99 || type == 100) {
					if (IS_FIRSTDO) {
						IS_FIRSTDO=false;
						try {
							HelpLoadingUtils.closeLoading();//先关闭一下
							HelpLoadingUtils.openLoading(0, 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (type == 100) {
						setHeadandBackfun(url);
					}
				}

				String title = view.getTitle();
				// A "找不到网页" title is replaced by the configured projectnamec value before being
				// stored.
				if (title != null && title.equals("找不到网页")) {
					String pname = InitMainApplication
							.getValbyKey("projectnamec") + "";
					InitMainApplication.STATICMAP.put(
							"Z_TOP_HEAD_MIDDLE_TITLE", pname);
				} else {
					InitMainApplication.STATICMAP.put(
							"Z_TOP_HEAD_MIDDLE_TITLE", title);
				}
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				System.out.println(oldScale + "---------------------"
						+ newScale);
				super.onScaleChanged(view, oldScale, newScale);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				HelpUtils.p("页面异常,跳转到本地404.html");
				// Shows the bundled 404.html, closes the loading indicator, and dismisses any
				// dialog stored under Z_LOADING_BEFOR_SHOW.
				view.loadUrl("file:///android_asset/web/404.html");
				HelpLoadingUtils.closeLoading();
				//加载异常 必须要关闭开启的对话框
				if(InitMainApplication.STATICMAP.get("Z_LOADING_BEFOR_SHOW")!=null){
					Dialog dialog = (Dialog) InitMainApplication.STATICMAP.get("Z_LOADING_BEFOR_SHOW");
					dialog.dismiss();
				}
				super.onReceivedError(view, errorCode, description,
						failingUrl);
			}

		});

		addToJsfun(wv);
		// Keeps the previously active WebView as UPWebView before this one becomes NOWWebView.
		if (InitMainApplication.NOWWebView != null) {
			InitMainApplication.UPWebView = InitMainApplication.NOWWebView;
		}

		InitMainApplication.NOWWebView = wv;

		// 开启本地存储并设置数据库路径
		if (type == 100 || type == 99) {
			wv.getSettings().setDomStorageEnabled(true);
			// DOM storage and a private "database" directory are configured only for types 99 and
			// 100.
			String cpath = InitMainApplication.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
			System.out.println(cpath);
			wv.getSettings().setDatabasePath(cpath);
		}

		if (type == 100) {
			// For type 100, onReceivedTitle stores every received title, applying the same
			// not-found substitution as onPageStarted.
			InitMainApplication.WAPWEBView = wv;
			// 设置webvew跟踪页面标题的变化
			wv.setWebChromeClient(new MWebChromeClient() {
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					HelpUtils.p("标题" + title);
					if (title.equals("找不到网页")) {
						String pname = InitMainApplication
								.getValbyKey("projectnamec") + "";
						InitMainApplication.STATICMAP.put(
								"Z_TOP_HEAD_MIDDLE_TITLE", pname);
					} else {
						InitMainApplication.STATICMAP.put(
								"Z_TOP_HEAD_MIDDLE_TITLE", title);
					}
				}
			});
		} else if (type == 99) {
			// 设置webvew跟踪页面标题的变化
			wv.setWebChromeClient(new MWebChromeClient() {
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			});
		}

	}

	/**
	 * Sends the stored title to the "handlersetS" Handler under code "999991", the same code
	 * shouldOverrideUrlLoading uses for its "加载中..." text, after substituting projectnamec for the
	 * not-found title.
	 */
	public static void toSetTitle() {

		if( (InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE")+"").trim().equals("找不到网页")){
			String pname = InitMainApplication
					.getValbyKey("projectnamec") + "";
			InitMainApplication.STATICMAP.put(
					"Z_TOP_HEAD_MIDDLE_TITLE", pname);
		}
		// 通过发送Message对象发送数据
		HelpUtils.p("去设置标题："+InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE"));
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putString("msg", "999991");
		b.putString("contents", ""+ InitMainApplication.STATICMAP.get("Z_TOP_HEAD_MIDDLE_TITLE"));
		msg.setData(b);
		Handler setMainactivityhandler = (Handler) InitMainApplication.STATICMAP
				.get("handlersetS");
		if (setMainactivityhandler != null) {
			setMainactivityhandler.sendMessage(msg);
		}
	}

	// 加载WAP开头的第二个页面的底部的三个菜单（专门显示图片）
	@JavascriptInterface
	public static void loadPageWebviewImage(WebView wv, String pagename) {

		// Unlike loadPage, all settings are applied before loading, and the client touches no
		// shared state or loading indicator.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes.
		wv.getSettings().setAppCacheMaxSize(8*1024*1024); //设置缓冲大小为8M
		String appCachePath = InitMainApplication.getContext().getCacheDir().getAbsolutePath();
        wv.getSettings().setAppCachePath(appCachePath);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setUserAgentString("User-Agent");

		wv.setHorizontalScrollBarEnabled(false);// 水平不显示
		wv.setVerticalScrollBarEnabled(false); // 垂直不显示
        wv.getSettings().setBlockNetworkImage(false);
        wv.setWebViewClient(new WebViewClient() {
        	    @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // Loading the URL here and returning true keeps every link inside this
	                // WebView.
	                view.loadUrl(url);
	                return true;
	            }
	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	            }

	            @Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	            }
	        });
		addToJsfun(wv);
		if (pagename.contains("http:") || pagename.contains("https:")) {
			wv.loadUrl(pagename.trim());
		} else {
			wv.loadUrl("file:///android_asset/web/" + pagename.trim());
		}

	}

	/**
	 * 清除 webview的缓存
	 */
	public static void clearWebViewCache() {

		// 清理Webview缓存数据库
		try {
			// Failures are printed and ignored so that the directory cleanup below still runs.
			InitMainApplication.getContext().deleteDatabase("webview.db");
			InitMainApplication.getContext().deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(InitMainApplication.getContext()
				.getFilesDir().getAbsolutePath()
				+ APP_CACHE_DIRNAME);
		Log.e("appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(InitMainApplication.getContext()
				.getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e("appCacheDir path=" + webviewCacheDir.getAbsolutePath());

		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 *
	 * @param file
	 */
	public static void deleteFile(File file) {

		Log.e("delete file path=" + file.getAbsolutePath());

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e("delete file no exists " + file.getAbsolutePath());
		}
	}

}
