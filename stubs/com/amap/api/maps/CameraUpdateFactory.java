// Stand-in for the AMap SDK's CameraUpdateFactory: one zoom level in or out.
package com.amap.api.maps;

public class CameraUpdateFactory {
	public static CameraUpdate zoomIn() {
		return new CameraUpdate(1f);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(-1f);
	}
}
