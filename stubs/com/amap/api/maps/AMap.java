// Stand-in for the AMap SDK's AMap: the map controller of a MapView. No tiles: it keeps route lines,
// markers, the zoom level and the own position (from the LocationSource) for MapView to draw.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface CancelableCallback {
		void onCancel();

		void onFinish();
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource source;
	private OnMapLoadedListener loadedListener;
	final List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
	final List<Marker> markers = new ArrayList<Marker>();
	/** Zoom levels above the level that fits the whole content. */
	float zoom;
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

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, new Runnable() {
			@Override
			public void run() {
				view.invalidate();
			}
		});
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public Projection getProjection() {
		return new Projection(view);
	}

	/** Zooms now; the callback hears onFinish once ms have passed. */
	public void animateCamera(CameraUpdate update, long ms, final CancelableCallback callback) {
		zoom += update.zoomBy;
		view.invalidate();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			}, ms);
		}
	}

	void mapLoaded() {
		if (loadedListener != null) {
			loadedListener.onMapLoaded();
		}
	}
}
