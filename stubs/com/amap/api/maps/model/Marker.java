// Stand-in for the AMap SDK's Marker: a marker on the map, made from MarkerOptions; moving it redraws the map.
package com.amap.api.maps.model;

public class Marker {
	private final MarkerOptions options;
	private final Runnable changed;
	private LatLng position;

	/** changed: run when the marker moves (the map redraws). */
	public Marker(MarkerOptions options, Runnable changed) {
		this.options = options;
		this.changed = changed;
		this.position = options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		changed.run();
	}

	public MarkerOptions getOptions() {
		return options;
	}
}
