// Stand-in for the AMap SDK's Projection: between map points and the MapView's pixels, as the view draws them.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
	private final MapView view;

	Projection(MapView view) {
		this.view = view;
	}

	public Point toScreenLocation(LatLng p) {
		view.fit();
		return new Point(Math.round(view.x(p)), Math.round(view.y(p)));
	}

	public LatLng fromScreenLocation(Point p) {
		view.fit();
		return view.latLng(p.x, p.y);
	}
}
