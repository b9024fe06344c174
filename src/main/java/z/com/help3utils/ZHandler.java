package z.com.help3utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程上回调看图删除或多选图片的监听
 */
public class ZHandler extends Handler {
	private LookMulPicsdeleteListener deleteListener;
	private SelectMulPicsListener selectListener;

	public ZHandler(LookMulPicsdeleteListener listener) {
		super(Looper.getMainLooper());
		this.deleteListener = listener;
	}

	public ZHandler(SelectMulPicsListener listener) {
		super(Looper.getMainLooper());
		this.selectListener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (deleteListener != null) {
			deleteListener.lookdeleteMulpicsuccess();
		}
		if (selectListener != null) {
			selectListener.selectMulpicsuccess();
		}
	}
}
