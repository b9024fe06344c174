// Stand-in for the AMap SDK's UiSettings: the map's control switches.
package com.amap.api.maps;

public class UiSettings {
	boolean myLocationButton = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}
}
