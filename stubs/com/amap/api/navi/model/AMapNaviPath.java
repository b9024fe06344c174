// Stand-in for the AMap SDK's AMapNaviPath: a straight-line path through its points, with its
// great-circle length, the time at a given speed, and no tolls.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
	private final List<NaviLatLng> points;
	private final int length;
	private final int time;

	public AMapNaviPath(List<NaviLatLng> points, float metresPerSecond) {
		this.points = new ArrayList<NaviLatLng>(points);
		double sum = 0;
		for (int i = 1; i < points.size(); i++) {
			sum += AMapUtils.calculateLineDistance(latLng(points.get(i - 1)), latLng(points.get(i)));
		}
		length = (int) Math.round(sum);
		time = Math.round(length / metresPerSecond);
	}

	static LatLng latLng(NaviLatLng p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}

	public List<NaviLatLng> getCoordList() {
		return points;
	}

	/** metres */
	public int getAllLength() {
		return length;
	}

	/** seconds */
	public int getAllTime() {
		return time;
	}

	public int getTollCost() {
		return 0;
	}
}
