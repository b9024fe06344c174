// Stand-in for the AMap SDK's RouteOverLay: puts a path's line on an AMap (the MapView stand-in draws it).
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
	private final AMap map;
	private AMapNaviPath path;
	private List<LatLng> line;

	public RouteOverLay(AMap map, Object options) {
		this.map = map;
	}

	public void setRouteInfo(AMapNaviPath path) {
		removeFromMap();
		this.path = path;
	}

	public void addToMap() {
		if (path == null || line != null) {
			return;
		}
		line = new ArrayList<LatLng>();
		for (NaviLatLng p : path.getCoordList()) {
			line.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		map.addRouteLine(line);
	}

	public void removeFromMap() {
		if (line != null) {
			map.removeRouteLine(line);
			line = null;
		}
	}

	public void zoomToSpan() {
		// the MapView stand-in always fits its whole content
	}
}
