// Stand-in for the AMap SDK's AMapNavi navigation engine: routes are straight lines through the given
// points; guidance follows GPS fixes (through the LocationManagerProxy stand-in) and says the
// great-circle distance left to the destination. It keeps every listener set on it.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AMapNavi {
	public static final int DrivingDefault = 0;
	private static final float DRIVE_MPS = 11.1f, WALK_MPS = 1.2f;
	private static final float ARRIVED_M = 30f, SAY_EVERY_M = 200f;
	private static AMapNavi instance;

	private interface Call {
		void on(AMapNaviListener l);
	}

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Set<AMapNaviListener> listeners = new LinkedHashSet<AMapNaviListener>();
	private AMapNaviPath path;
	private LocationManagerProxy gps;
	private boolean started, paused;
	private float lastSaid;

	private AMapNavi(Context context) {
		this.context = context;
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new AMapNavi(app != null ? app : context);
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> via, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (via != null) {
			points.addAll(via);
		}
		points.addAll(to);
		return route(points, DRIVE_MPS);
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		if (from == null || to == null) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from);
		points.add(to);
		return route(points, WALK_MPS);
	}

	private boolean route(List<NaviLatLng> points, float metresPerSecond) {
		path = new AMapNaviPath(points, metresPerSecond);
		main.post(() -> each(l -> l.onCalculateRouteSuccess()));
		return true;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public List<NaviLatLng> getNaviGuideList() {
		return path == null ? null : path.getCoordList();
	}

	public boolean startGPS() {
		if (gps == null) {
			gps = LocationManagerProxy.getInstance(context);
			gps.requestLocationData(LocationManager.GPS_PROVIDER, 1000, 1f, new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation fix) {
					if (fix.getAMapException().getErrorCode() == 0) {
						guide(fix);
					}
				}

				@Override
				public void onLocationChanged(Location location) {
				}
			});
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		final boolean on = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		each(l -> l.onGpsOpenStatus(on));
		return true;
	}

	/** Starts guidance along the last path; reported as onStartNavi(0), GPS navigation. */
	public boolean startNavi() {
		if (path == null) {
			return false;
		}
		started = true;
		paused = false;
		lastSaid = -1;
		each(l -> l.onStartNavi(0));
		return true;
	}

	public void pauseNavi() {
		paused = true;
	}

	public void resumeNavi() {
		paused = false;
	}

	public void stopNavi() {
		started = false;
	}

	private void guide(Location fix) {
		if (!started || paused || path == null) {
			return;
		}
		List<NaviLatLng> points = path.getCoordList();
		NaviLatLng end = points.get(points.size() - 1);
		float left = AMapUtils.calculateLineDistance(new LatLng(fix.getLatitude(), fix.getLongitude()),
				new LatLng(end.getLatitude(), end.getLongitude()));
		if (left <= ARRIVED_M) {
			started = false;
			say("到达目的地，导航结束");
			each(l -> l.onArriveDestination());
		} else if (lastSaid < 0 || Math.abs(lastSaid - left) >= SAY_EVERY_M) {
			lastSaid = left;
			say("距离目的地还有" + Math.round(left) + "米");
		}
	}

	private void say(final String text) {
		each(l -> l.onGetNavigationText(1, text));
	}

	private void each(Call call) {
		for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
			call.on(l);
		}
	}

	public void destroy() {
		stopNavi();
		if (gps != null) {
			gps.destroy();
			gps = null;
		}
		listeners.clear();
		path = null;
		synchronized (AMapNavi.class) {
			instance = null;
		}
	}
}
