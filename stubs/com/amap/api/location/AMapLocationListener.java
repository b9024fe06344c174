// Stand-in for the AMap SDK's AMapLocationListener: an Android LocationListener that also gets AMapLocation fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
