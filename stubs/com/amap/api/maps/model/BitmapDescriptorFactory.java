// Stand-in for the AMap SDK's BitmapDescriptorFactory: wraps a bitmap or a drawable resource; the default
// marker is a round pin in the given hue.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapDescriptorFactory {
	private static final int PIN = 32;

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}

	/** hue: 0-360, as Color.HSVToColor reads it. */
	public static BitmapDescriptor defaultMarker(float hue) {
		Bitmap pin = Bitmap.createBitmap(PIN, PIN, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
		new Canvas(pin).drawCircle(PIN / 2f, PIN / 2f, PIN / 2f - 1, paint);
		return new BitmapDescriptor(pin);
	}
}
