package z.com.systemutils.Thread;

import android.graphics.Bitmap;

/**
 * 请求完成后的 方法
 */
public interface CompleteFuncPhotoImage {
	/**
	 * 做完了
	 * @param bitmap
	 * @param filepath
	 */
	void success(Bitmap bitmap,String filepath);
}
