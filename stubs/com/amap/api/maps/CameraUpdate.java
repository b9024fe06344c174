// Stand-in for the AMap SDK's CameraUpdate: a change of the map's zoom level.
package com.amap.api.maps;

public class CameraUpdate {
	final float zoomBy;

	CameraUpdate(float zoomBy) {
		this.zoomBy = zoomBy;
	}
}
