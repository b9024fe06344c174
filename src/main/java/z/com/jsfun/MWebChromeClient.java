package z.com.jsfun;

import android.webkit.WebChromeClient;

/**
 * 页面的WebChromeClient，JsMain在其上跟踪标题
 */
public class MWebChromeClient extends WebChromeClient {
}
