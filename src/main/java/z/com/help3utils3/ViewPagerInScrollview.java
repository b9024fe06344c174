/*
 * ViewPager that ignores the left and right D-pad keys, so arrow keys never turn pages; other keys
 * and all touch go to ViewPager as usual.
 */
package z.com.help3utils3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ViewPagerInScrollview extends android.support.v4.view.ViewPager {

	public ViewPagerInScrollview(Context context) {
		super(context);
	}


	public ViewPagerInScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		switch (event.getKeyCode()) {
		// These keys skip super and return false, which reports the event as unhandled so other
		// handlers can receive it.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		default:
			result = super.dispatchKeyEvent(event);
			break;
		}
		return result;
	}
	

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
