package basic.amaputil;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

/**
 * 高德地图定位类
 */
public class ALocation implements LocationSource, AMapLocationListener {

	private OnLocationChangedListener mListener;

	private LocationManagerProxy mAMapLocationManager;

	private LocationManagerProxy aMapLocManager = null;

	private AMapLocation aMapLocation;

	private Handler handler = new Handler();

	private Handler mHandler;

	private Context mContext;

	private MapView mMapView;

	public static AMapLocation mAMapLocation = null;

	// 期望所在的城市，定位结果不在该城市时额外发送 -963 消息
	private String mCity;

	public ALocation(Context context, MapView mapView) {
		mContext = context;
		mMapView = mapView;
	}
	
	public ALocation(Context context, String city,
			Handler handler) {
		mHandler = handler;
		mCity = city;
		aMapLocManager = LocationManagerProxy.getInstance(context);
		aMapLocManager.requestLocationUpdates("lbs",
				8000, 1.2f, ALocation.this);
	}

	public void initLocation(Handler handler) {
		// 设置定位监听
		AMap aMap = mMapView.getMap();
		aMap.setLocationSource(this);
		// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);
		// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
		mHandler = handler;
	}

	/**
	 * 停止定位
	 * 
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;

	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
			// 第一个参数是定位provider，第二个参数是时间间隔（毫秒），第三个参数是距离间隔（米），第四个参数是定位监听者
			mAMapLocationManager.requestLocationData(
					"lbs", 15000l, 3.f, this);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mHandler != null && mMapView == null && amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("nowpath", amapLocation.getAddress());
			if (!"".equals(mCity)
					&& !amapLocation.getCity().contains(mCity)) {

				Message msg1 = new Message();
				msg1.what = -963;
				msg1.obj = amapLocation;
				msg1.setData(bundle);
				mHandler.sendMessage(msg1);

			}

			Message msg = new Message();
			mAMapLocation = amapLocation;
			msg.what = 963;

			msg.setData(bundle);
			msg.obj = amapLocation;
			mHandler.sendMessage(msg);
		}
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				if (mMapView != null)
					mListener.onLocationChanged(amapLocation);
				if (mHandler != null) {
					Message msg = new Message();
					mAMapLocation = amapLocation;
					msg.what = 963;
					Bundle bundle = new Bundle();
					bundle.putString("nowpath", amapLocation.getAddress());
					msg.setData(bundle);
					msg.obj = amapLocation;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(Location location) {
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = 963;
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			msg.obj = latLng;
			Bundle bundle = new Bundle();
			bundle.putString("nowpath", "");
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	private void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	public void deActivate() {
		deactivate();
		stopLocation();
	}

}
