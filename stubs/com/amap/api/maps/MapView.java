// Stand-in for the AMap SDK's MapView: a plain View that draws the route lines and the own position
// of its AMap, fitted to the view. No map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final float PAD = 40f;
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double minLat, minLng, scale;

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

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<LatLng> all = new ArrayList<LatLng>();
		for (List<LatLng> line : map.lines) {
			all.addAll(line);
		}
		if (map.myLocation != null) {
			all.add(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
		}
		if (all.isEmpty()) {
			return;
		}
		minLat = 90;
		minLng = 180;
		double maxLat = -90, maxLng = -180;
		for (LatLng p : all) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-4);
		scale = (Math.min(getWidth(), getHeight()) - 2 * PAD) / span;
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
		if (map.myLocation != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFE53935);
			LatLng me = all.get(all.size() - 1);
			canvas.drawCircle(x(me), y(me), 12f, paint);
		}
	}

	private float x(LatLng p) {
		return (float) (PAD + (p.longitude - minLng) * scale);
	}

	private float y(LatLng p) {
		return (float) (getHeight() - PAD - (p.latitude - minLat) * scale);
	}
}
