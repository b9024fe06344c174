// Stand-in for the AMap SDK's LocationManagerProxy: hands requests on to Android's LocationManager,
// wraps each fix in an AMapLocation (address and city from Android's Geocoder when present).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager lm;
	private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "geocoding");
		t.setDaemon(true);
		return t;
	});

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** ms < 0 asks for one fix. Provider "lbs" is the network provider if enabled, else GPS. */
	public void requestLocationData(String provider, long ms, float metres, final AMapLocationListener listener) {
		removeUpdates(listener);
		if ("lbs".equals(provider)) {
			provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
					: LocationManager.GPS_PROVIDER;
		}
		final boolean once = ms < 0;
		LocationListener l = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (once) {
					removeUpdates(listener);
				}
				deliver(new AMapLocation(location, 0), listener, once);
			}
		};
		requests.put(listener, l);
		try {
			lm.requestLocationUpdates(provider, Math.max(0, ms), metres, l, Looper.getMainLooper());
		} catch (RuntimeException e) { // no permission, or no such provider
			requests.remove(listener);
			Location none = new Location(provider);
			listener.onLocationChanged(new AMapLocation(none, 12));
		}
	}

	public void requestLocationUpdates(String provider, long ms, float metres, AMapLocationListener listener) {
		requestLocationData(provider, ms, metres, listener);
	}

	private void deliver(final AMapLocation fix, final AMapLocationListener listener, final boolean once) {
		if (!Geocoder.isPresent()) {
			listener.onLocationChanged(fix);
			return;
		}
		GEOCODING.execute(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> found = new Geocoder(context, Locale.getDefault())
							.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
					if (found != null && !found.isEmpty()) {
						Address a = found.get(0);
						fix.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "", a.getLocality());
					}
				} catch (Exception e) {
					// no address: the fix still counts
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (once || requests.containsKey(listener)) { // not removed meanwhile
							listener.onLocationChanged(fix);
						}
					}
				});
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = requests.remove(listener);
		if (l != null) {
			lm.removeUpdates(l);
		}
	}

	public void destroy() {
		for (LocationListener l : requests.values()) {
			lm.removeUpdates(l);
		}
		requests.clear();
	}

	public void destory() {
		destroy();
	}
}
