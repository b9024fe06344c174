/*
 * A frame that inflates a looping pager layout into itself and can later set that pager's height.
 */
package z.com.systemutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.help3utils3.InfiniteLoopViewPager;

public class PicsandcirclePageView extends FrameLayout {
	InfiniteLoopViewPager iv;
	public PicsandcirclePageView(Context context) {
		super(context);
		// Every constructor inflates with the application context from InitMainApplication rather
		// than the given one, and attaches the layout to this frame.
		LayoutInflater.from(InitMainApplication.getContext()).inflate(R.layout.z_lookpicscroll_layout_infiniteloopviewpage,
				this, true);
	}

	public PicsandcirclePageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(InitMainApplication.getContext()).inflate(R.layout.z_lookpicscroll_layout_infiniteloopviewpage,
				this, true);
	}
	public PicsandcirclePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(InitMainApplication.getContext()).inflate(R.layout.z_lookpicscroll_layout_infiniteloopviewpage,
				this, true);
	}
	
	public void setHeight(int height){
		iv=(InfiniteLoopViewPager)findViewById(R.id.z_look_pic_list_go_viewPagerextend);
		// -1 is MATCH_PARENT, so the pager spans the full width and takes the given height in
		// pixels; iv is assigned only here, so it stays null until this is first called.
		RelativeLayout.LayoutParams fl2 = new RelativeLayout.LayoutParams(-1,height); 
		iv.setLayoutParams(fl2);
	}
}
