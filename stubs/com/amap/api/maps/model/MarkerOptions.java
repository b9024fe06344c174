// Stand-in for the AMap SDK's MarkerOptions: what a marker is made from (position, texts, icons, anchor).
// The stand-in's map has no gestures, so draggable and perspective are taken and have no effect.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {
	private LatLng position;
	private String title, snippet;
	private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	private float anchorU = 0.5f, anchorV = 1f;
	private int period = 20;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons = new ArrayList<BitmapDescriptor>();
		if (icon != null) {
			icons.add(icon);
		}
		return this;
	}

	/** Frames of an animated marker, shown in turn, each for period frames of 1/60 s. */
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : icons;
		return this;
	}

	public MarkerOptions period(int period) {
		this.period = Math.max(1, period);
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		return icons;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public int getPeriod() {
		return period;
	}
}
