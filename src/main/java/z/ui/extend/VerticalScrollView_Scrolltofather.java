/*
 * A ScrollView that never intercepts down or move events, so child views keep receiving drags. It
 * intercepts an up event only when ScrollView's own logic wants it and the gesture detector then
 * also reports the event handled.
 */
package z.ui.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.widget.ScrollView;

import z.com.systemutils.HelpUtils;

public class VerticalScrollView_Scrolltofather extends ScrollView {

	private GestureDetector mGestureDetector;

	public VerticalScrollView_Scrolltofather(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {

			// && short-circuits, so the detector sees the up event only after super returns true.
			// Returning true here sends ACTION_CANCEL to the touched child.
			return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	class YScrollDetector extends SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			HelpUtils.p("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$" + (Math.abs(distanceY) > Math.abs(distanceX)));
			return true;
		}
	}
}
