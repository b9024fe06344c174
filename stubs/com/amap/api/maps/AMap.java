// Stand-in for the AMap SDK's AMap: the map controller of a MapView. No tiles: it keeps route lines
// and the own position (from the LocationSource) for MapView to draw.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource source;
	private OnMapLoadedListener loadedListener;
	final List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
	Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	public void setLocationSource(LocationSource source) {
		this.source = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (source == null) {
			return;
		}
		if (!enabled) {
			source.deactivate();
			return;
		}
		source.activate(new LocationSource.OnLocationChangedListener() {
			@Override
			public void onLocationChanged(Location location) {
				myLocation = location;
				view.invalidate();
			}
		});
	}

	public void setMyLocationType(int type) {
		// the stand-in always shows the whole content
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		loadedListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void addRouteLine(List<LatLng> points) {
		lines.add(points);
		view.invalidate();
	}

	public void removeRouteLine(List<LatLng> points) {
		lines.remove(points);
		view.invalidate();
	}

	void mapLoaded() {
		if (loadedListener != null) {
			loadedListener.onMapLoaded();
		}
	}
}
