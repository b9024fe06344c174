package z.activity.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 看图用的画廊
 */
@SuppressWarnings("deprecation")
public class ZofGalleryView extends Gallery {

	public ZofGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
