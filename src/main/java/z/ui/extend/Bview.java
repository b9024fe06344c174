/*
 * A plain View whose click(func) installs a listener that calls func.success() on each tap,
 * replacing any earlier click listener.
 */
package z.ui.extend;

import android.content.Context;
import android.view.View;

public class Bview extends View {
	public Bview(Context context) {
		super(context);
	}

	public void click(final Vfunc func) {
		OnClickListener oc = new OnClickListener() {
			@Override
			public void onClick(View v) {
				func.success();
			}
		};
		setOnClickListener(oc);
	}
}
