package z.com.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 图片工具
 */
public class BitmapHelper {

	/**
	 * 给文字控件设置图标
	 * @param where 100左 101右 102上 103下
	 */
	@SuppressWarnings("deprecation")
	public static void setViewDrawable(Context context, int drawableRes, TextView view, int where) {
		Drawable d = context.getResources().getDrawable(drawableRes);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		view.setCompoundDrawables(where == 100 ? d : null, where == 102 ? d : null,
				where == 101 ? d : null, where == 103 ? d : null);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
