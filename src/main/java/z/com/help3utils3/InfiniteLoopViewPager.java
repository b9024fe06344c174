/*
 * Pager that starts deep into the adapter's positions so it can scroll either way, and that splits
 * touch between itself, its parent and an auto-play Handler. setInfinateAdapter stores the Handler
 * before it sets the adapter, and setAdapter then jumps to item 0, shifted by the offset. Without
 * a Handler, each dispatched event instead calls a click interface from InitMainApplication's map
 * with position 0.
 */
package z.com.help3utils3;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.ViewpageLookfunClickinterface;

public class InfiniteLoopViewPager extends ViewPager {
	private android.os.Handler handler;
	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfiniteLoopViewPager(Context context) {
		super(context);
	}
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(0);
	}
	public void setInfinateAdapter(Activity act,
			android.os.Handler handler,PagerAdapter adapter) {
		this.handler=handler;
		setAdapter(adapter);
	}
	@Override
	public void setCurrentItem(int item) {
		// Only this one-argument form is remapped; setCurrentItem(int, boolean) goes straight to
		// ViewPager. Example: with a real count of 3, item 0 becomes 300000 + 0. The adapter needs
		// at least one page, because the modulo divides by getCount().
		item = getOffsetAmount() + (item % getAdapter().getCount());
		HelpUtils.p(item+"--------------------------------------");
		super.setCurrentItem(item);
	}
	private int getOffsetAmount() {
		if (getAdapter() instanceof InfiniteLoopViewPagerAdapter) {
			InfiniteLoopViewPagerAdapter infiniteAdapter = (InfiniteLoopViewPagerAdapter) getAdapter();
			return infiniteAdapter.getRealCount() * 100000;
		} else {
			return 0;
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ev.getAction();
		// All actions reach ViewPager unchanged, as they also do in onTouchEvent.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_UP:
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_CANCEL:
			return super.onInterceptTouchEvent(ev);
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}
	  /**
	    * X的起始距离 
	    */  
	   private float x;  
	     
	   /**
	    * Y的起始距离  
	    */  
	   private float y; 
	   /**
	    * Time of the last move that chose an axis; the starting value of 0 lets the pager's first
	    * move decide.
	    */
	   long LONGUPTIME=0;
	   String nowXORY="null";
	 	 
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
	   if(handler!=null){
			ViewParent mViewParent = getParent();// 父View的参考
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {// 按下时，取消所有消息
				x = ev.getX();
				y = ev.getY();
				handler.removeCallbacksAndMessages(null);
			} else if (action == MotionEvent.ACTION_MOVE) {// 开始移动				
				// Axis decisions are at least 1000 ms apart, and moves in between let the parent
				// intercept. Example: after a decision at t=0, a move at t=400 takes the else
				// branch and a move at t=1200 decides again.
				if(System.currentTimeMillis()-LONGUPTIME>1000){					 
					// A horizontal move over 10 px keeps the gesture in the pager. x and y hold
					// the ACTION_DOWN position, so the distance is measured from where the touch
					// started.
					if (Math.abs(ev.getX() - x) > 10) {  
			               mViewParent.requestDisallowInterceptTouchEvent(true);  
			               nowXORY="x";
			        } else if (Math.abs(ev.getY() - y) > 10) {  
			               // A vertical move past 10 px lets the parent intercept, so the parent
			               // can take a vertical gesture.
			               mViewParent.requestDisallowInterceptTouchEvent(false);  
			               nowXORY="y";
			        }
					// Each decision also drops queued auto-play messages, so no page advance fires
					// during a drag.
					handler.removeCallbacksAndMessages(null);
					LONGUPTIME=System.currentTimeMillis();
				}else{
					mViewParent.requestDisallowInterceptTouchEvent(false);				
				}
					HelpUtils.p("------------------------------------------------"+nowXORY);
					 
				
			} else if (action == MotionEvent.ACTION_UP) {// 抬起时，取消所有消息并延迟恢复轮播
				handler.removeCallbacksAndMessages(null);
				// Message 1 makes ViewpageLook's mHandler queue an advance 500 ms after the finger
				// lifts, if its isRun and isDown flags allow it.
				handler.sendEmptyMessageDelayed(1, 500);
			} 
		return super.dispatchTouchEvent(ev);
	   }else{
		    // The interface is fetched for every event, so presses, moves and releases all fire
		    // it; a failed cast is caught and printed.
		    if(InitMainApplication.getTmpMap("ViewpageLookfunClickinterface_howcount")!=null){
			   try {
				   ViewpageLookfunClickinterface thisviewpageLookfunClickinterface=(ViewpageLookfunClickinterface)InitMainApplication.getTmpMap("ViewpageLookfunClickinterface_INTERFACE");
				   if(thisviewpageLookfunClickinterface!=null){
							thisviewpageLookfunClickinterface.returnclick(0);
				   }
			    } catch (Exception e) {
			     e.printStackTrace();
			  }
		   } 
		return super.dispatchTouchEvent(ev);
	}
	  
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ev.getAction();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			return super.onTouchEvent(ev);
		default:
			return super.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
	
	
	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit( limit);
	}
}
