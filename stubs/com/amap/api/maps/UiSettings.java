// Stand-in for the AMap SDK's UiSettings: the map's control switches; the stand-in's map shows no controls.
package com.amap.api.maps;

public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
