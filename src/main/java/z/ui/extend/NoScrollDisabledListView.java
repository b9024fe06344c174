package z.ui.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that ignores move events and drops the pressed state when the
 * touch is released over a different item than the one it started on.
 */
public class NoScrollDisabledListView extends ListView {

  public NoScrollDisabledListView(Context context) {
    super(context);
  }

  public NoScrollDisabledListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private int mPosition ; 
  @SuppressLint("NewApi")
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean flag = true;
    switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN: {
      mPosition=  pointToPosition((int)ev.getX(),  (int)ev.getY());
      flag = super.dispatchTouchEvent(ev);
      break;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:{
      int posi=   pointToPosition((int)ev.getX(),  (int)ev.getY());
      if(posi!=mPosition){
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        this.setPressed(false);
        invalidate();
        return flag;
      }else{
        flag = super.dispatchTouchEvent(ev);
        break;
      }
    }
    case MotionEvent.ACTION_MOVE: {
      // move events are not dispatched, so the list does not scroll
      break;
    }
    default:
      flag = super.dispatchTouchEvent(ev);
    }
    return flag;
  }
}
