/*
 * Shows one remote image inside a web view that is built fresh on each call, with its corners
 * rounded by inline CSS. setSrc clears the layout, adds a new WebViewOntouch and passes it to
 * JsMain.loadPageWebviewImage with a local page path. Only when this view's tag is an Integer
 * equal to the given position does it replace that content with generated HTML around an img
 * element. Fallback image paths come from the InitMainApplication keys serverpath and errorpicurl.
 * An optional fade-in runs when animationtime is positive.
 */
package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.jsfun.JsMain;
import z.com.systemutils.HelpAnimationUtils;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;

public class WebviewImage extends LinearLayout {

	/**
	 * Inflates nothing, so the view stays empty until setSrc adds a web view.
	 */
	public WebviewImage(Context context) {
		super(context);
	}

	public WebviewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// These inflated children only last until the first setSrc, which removes them.
		inflater.inflate(R.layout.z_webviewimage, this);
	}

	public void setSrc(String url,String top, String bottom, int position){
		// Animation time 0 means the fade-in block below is skipped.
		setSrc(url, top, bottom, position, 0);
	}
	
	@SuppressLint("NewApi")
	public void setSrc(String url,String top, String bottom, int position, int animationtime){
		
		// Each call starts from an empty layout, so repeated calls never stack web views; the
		// previous one is dropped, not reused.
		this.removeAllViews();
		WebViewOntouch newwv=new WebViewOntouch(InitMainApplication.getContext());
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0,0,0,0);
		newwv.setLayoutParams(lp); 
		newwv.setBackgroundColor(Color.TRANSPARENT);
		newwv.setPadding(0, 0, 0, 0);
		newwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		newwv.setLayerType(1, null);
		newwv.setVerticalScrollBarEnabled(true);
		this.addView(newwv);
		
		final WebViewOntouch wo = newwv;
		// This runs before the tag check, so it happens even when no image is shown; when the
		// image is shown, loadData below replaces this content.
		JsMain.loadPageWebviewImage(wo, "zerrors/z_webviewImage.html");		
		
		
		boolean istoset=false;
		// The tag must be an Integer, or the cast throws ClassCastException. For example, tag 3
		// with position 3 sets istoset, while tag 3 with position 4 leaves only the page loaded
		// above.
		if(this.getTag()!=null){
			int imagetag = (int)this.getTag();
			if(position==imagetag){
				istoset=true;
			}			
		}

		if(istoset==true){
			
			// top and bottom go in as raw CSS values, so they need units. For example, top "8px"
			// with bottom "0" rounds only the upper corners.
			String style1= "border-top-left-radius:"+top+";"; 
			String style2= "border-top-right-radius:"+top+";";
			String style3= "border-bottom-right-radius:"+bottom+";";
			String style4= "border-bottom-left-radius:"+bottom+";";
			String styles= style1+style2+style3+style4;
			
			// The fallback image is serverpath plus a fixed relative path; an errorpicurl value
			// accepted by isnotNull overrides it.
			String errorpicpath = InitMainApplication.getValbyKey("serverpath") + "sc_yb/images/zw.jpg";
			if(HelpUtils.isnotNull(InitMainApplication.getValbyKey("errorpicurl"))){
				errorpicpath = InitMainApplication.getValbyKey("errorpicurl");
			}
			// The image is drawn only for a non-empty url that contains "http:" or "https:"
			// anywhere and is not exactly equal to serverpath.
			if(HelpUtils.isnotNull(url) && (url.contains("http:") || url.contains("https:")) && !InitMainApplication.getValbyKey("serverpath").equals(url)){
			
				// url is HTML-encoded before it goes into src, the onerror handler swaps in
				// errorpicpath when loading fails, and styles carries the corner radii.
				String htmls = "<!DOCTYPE HTML><html><head><style>html, body{height:100%; margin:0; padding:0;} img { max-width: 100%; display:block; vertical-align:top; height: auto; margin:0; padding:0;}</style></head><body><div style='width:100%;height:100%;'>"
						+ "<img style=\"width:100%;height:100%;margin:0px;padding:0px; display:block; vertical-align:top;"+styles+"\" onerror=\"this.src='"+errorpicpath+"'\" "
							+ " alt=\"\" src=\""+TextUtils.htmlEncode(url)+"\">"
							+ "</div></body></html>";
				// Network image loading must be unblocked or the remote src would not load.
				wo.getSettings().setBlockNetworkImage(false);
				wo.setHorizontalScrollBarEnabled(false);
				wo.setVerticalScrollBarEnabled(false);
				wo.loadData(htmls, "text/html", "utf-8");
		
				// animationtime is passed on as the duration of an alpha fade from 0 to 1 on this
				// whole layout; failures are printed and ignored, so the image still shows.
				if(animationtime>0){
					long duration=animationtime;
					try {
						Animation animation = HelpAnimationUtils.getAlphaAnimation(0.0f, 1.0f, duration, 4);
						HelpAnimationUtils.doanimationOne(this, animation);	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
			}
		}		
	}

}
