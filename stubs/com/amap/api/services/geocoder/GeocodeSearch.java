// Stand-in for the AMap SDK's GeocodeSearch: geocoding and reverse geocoding handed on to Android's
// Geocoder on a worker thread; the listener hears the result on the main thread, with code 0 when the
// search ran and 1 when the Geocoder failed or is absent.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private static final int MAX_RESULTS = 10;
	private static final ExecutorService SEARCHES = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "geocode-search");
		t.setDaemon(true);
		return t;
	});

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		SEARCHES.execute(() -> {
			String city = query.getCity() == null ? "" : query.getCity();
			List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
			int code = 0;
			try {
				for (Address a : geocoder().getFromLocationName(city + query.getLocationName(), MAX_RESULTS)) {
					found.add(new GeocodeAddress(text(a), new LatLonPoint(a.getLatitude(), a.getLongitude())));
				}
			} catch (Exception e) { // IOException, or no Geocoder here
				code = 1;
			}
			final int rCode = code;
			main.post(() -> {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), rCode);
				}
			});
		});
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		SEARCHES.execute(() -> {
			LatLonPoint p = query.getPoint();
			RegeocodeAddress found = null;
			int code = 0;
			try {
				for (Address a : geocoder().getFromLocation(p.getLatitude(), p.getLongitude(), 1)) {
					float[] metres = new float[1];
					if (a.hasLatitude() && a.hasLongitude()) {
						Location.distanceBetween(p.getLatitude(), p.getLongitude(), a.getLatitude(), a.getLongitude(), metres);
					}
					if (metres[0] <= query.getRadius()) {
						found = new RegeocodeAddress(text(a), p);
					}
				}
			} catch (Exception e) {
				code = 1;
			}
			final RegeocodeAddress address = found;
			final int rCode = code;
			main.post(() -> {
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(address), rCode);
				}
			});
		});
	}

	private Geocoder geocoder() {
		if (!Geocoder.isPresent()) {
			throw new IllegalStateException("no Geocoder");
		}
		return new Geocoder(context, Locale.getDefault());
	}

	private static String text(Address a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			s.append(a.getAddressLine(i));
		}
		return s.length() > 0 ? s.toString() : a.getFeatureName();
	}
}
