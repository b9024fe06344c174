package z.ui.extend;

import android.content.Context;
import android.webkit.WebView;

/**
 * 放在翻页控件里显示图片的WebView
 */
public class WebViewOntouch extends WebView {

	public WebViewOntouch(Context context) {
		super(context);
	}
}
