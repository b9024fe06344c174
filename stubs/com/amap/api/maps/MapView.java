// Stand-in for the AMap SDK's MapView: a plain View that draws the route lines, the markers and the own
// position of its AMap, fitted to the view, then scaled by the AMap's zoom about their middle. No map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final float PAD = 40f;
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BitmapDescriptor defaultPin;
	private double midLat, midLng, scale;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFF2EFE9);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		post(new Runnable() {
			@Override
			public void run() {
				map.mapLoaded();
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.setMyLocationEnabled(false);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** Sets the transform: the content's middle in the view's middle, its span fitted, times 2^zoom. */
	void fit() {
		List<LatLng> all = new ArrayList<LatLng>();
		for (List<LatLng> line : map.lines) {
			all.addAll(line);
		}
		for (Marker m : map.markers) {
			all.add(m.getOptions().getPosition());
		}
		if (map.myLocation != null) {
			all.add(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
		}
		double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
		for (LatLng p : all) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		midLat = all.isEmpty() ? 0 : (minLat + maxLat) / 2;
		midLng = all.isEmpty() ? 0 : (minLng + maxLng) / 2;
		double span = all.isEmpty() ? 1 : Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-4);
		double size = Math.max(Math.min(getWidth(), getHeight()), 4 * PAD);
		scale = (size - 2 * PAD) / span * Math.pow(2, map.zoom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		fit();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8f);
		paint.setColor(0xFF1E88E5);
		for (List<LatLng> line : map.lines) {
			Path path = new Path();
			for (int i = 0; i < line.size(); i++) {
				if (i == 0) {
					path.moveTo(x(line.get(i)), y(line.get(i)));
				} else {
					path.lineTo(x(line.get(i)), y(line.get(i)));
				}
			}
			canvas.drawPath(path, paint);
		}
		boolean animated = false;
		for (Marker m : map.markers) {
			MarkerOptions o = m.getOptions();
			List<BitmapDescriptor> icons = o.getIcons();
			int frame = (int) (SystemClock.uptimeMillis() * 60 / 1000 / o.getPeriod());
			BitmapDescriptor icon = icons.isEmpty() ? pin() : icons.get(frame % icons.size());
			animated |= icons.size() > 1;
			Bitmap b = icon.getBitmap(getResources());
			if (b != null && m.getPosition() != null) {
				canvas.drawBitmap(b, x(m.getPosition()) - o.getAnchorU() * b.getWidth(),
						y(m.getPosition()) - o.getAnchorV() * b.getHeight(), null);
			}
		}
		if (map.myLocation != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFE53935);
			LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
			canvas.drawCircle(x(me), y(me), 12f, paint);
		}
		if (animated) {
			postInvalidateDelayed(1000 / 60);
		}
	}

	private BitmapDescriptor pin() {
		if (defaultPin == null) {
			defaultPin = BitmapDescriptorFactory.defaultMarker(0);
		}
		return defaultPin;
	}

	float x(LatLng p) {
		return (float) (getWidth() / 2.0 + (p.longitude - midLng) * scale);
	}

	float y(LatLng p) {
		return (float) (getHeight() / 2.0 - (p.latitude - midLat) * scale);
	}

	LatLng latLng(float x, float y) {
		return new LatLng(midLat - (y - getHeight() / 2.0) / scale, midLng + (x - getWidth() / 2.0) / scale);
	}
}
