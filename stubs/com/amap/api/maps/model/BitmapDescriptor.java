// Stand-in for the AMap SDK's BitmapDescriptor: holds a marker bitmap, or the drawable resource to decode it from.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.resId = 0;
	}

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	/** The bitmap, decoded from its resource on first use. */
	public Bitmap getBitmap(Resources res) {
		if (bitmap == null && resId != 0) {
			bitmap = BitmapFactory.decodeResource(res, resId);
		}
		return bitmap;
	}
}
