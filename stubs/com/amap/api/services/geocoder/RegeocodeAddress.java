// Stand-in for the AMap SDK's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeAddress extends GeocodeAddress {
	public RegeocodeAddress(String formatAddress, LatLonPoint point) {
		super(formatAddress, point);
	}
}
