package basic.amaputil;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviUtil {

	/**
	 * 基于GPS定位信息的选路
	 *
	 * @param context
	 *            上下文对象
	 * @param mAmapNavi
	 *            引擎对象 mAmapNavi = AMapNavi.getInstance(this);
	 * @param mWayPoints
	 *            途经点列表
	 * @param mEndPoints
	 *            终点列表
	 * @param naviType
	 *            选路方式：0 开车，1 步行
	 * @param handler
	 *            handler回调
	 */
	public static void NaviforGps(final Context context, final AMapNavi mAmapNavi,
			final List<NaviLatLng> mWayPoints, final List<NaviLatLng> mEndPoints, final int naviType,
			final Handler handler) {
		LocationManagerProxy mLocationManager = LocationManagerProxy
				.getInstance(context);
		mLocationManager.requestLocationData("lbs",
				-1, 15, new AMapLocationListener() {
					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}
					@Override
					public void onProviderEnabled(String provider) {
					}
					@Override
					public void onProviderDisabled(String provider) {
					}
					@Override
					public void onLocationChanged(Location location) {
					}
					@Override
					public void onLocationChanged(AMapLocation location) {
						if (location != null
								&& location.getAMapException().getErrorCode() == 0) {
							NaviLatLng mStartPoint = new NaviLatLng(location.getLatitude(), location.getLongitude());
							List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
							mStartPoints.add(mStartPoint);
							// 选择规划路线
							if(naviType == 0){
								/**
								 * 开车选路
								 */
								if (!mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, mWayPoints, AMapNavi.DrivingDefault)) {
									Message msg = new Message();
									msg.what = -1;
									handler.sendMessage(msg);
									Toast.makeText(context, "线路规划失败", Toast.LENGTH_SHORT).show();
								}
							}else if(naviType == 1){
								/**
								 * 步行选路
								 */
								if(mEndPoints.isEmpty() || !mAmapNavi.calculateWalkRoute(mStartPoint, mEndPoints.get(0))){
									Message msg = new Message();
									msg.what = -1;
									handler.sendMessage(msg);
									Toast.makeText(context, "线路规划失败", Toast.LENGTH_SHORT).show();
								}

							}

						} else {
							Message msg = new Message();
							msg.what = -2;
							handler.sendMessage(msg);
							Toast.makeText(context, "定位出现异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 普通的选路
	 *
	 * @param context
	 *            上下文对象
	 * @param mAmapNavi
	 *            引擎对象 mAmapNavi = AMapNavi.getInstance(this);
	 * @param mStartPoints
	 *            起点列表
	 * @param mWayPoints
	 *            途经点列表
	 * @param mEndPoints
	 *            终点列表
	 * @param naviType
	 *            选路方式：0 开车，1 步行
	 * @param handler
	 *            handler回调
	 */
	public static void Navi(final Context context, final AMapNavi mAmapNavi,
			final List<NaviLatLng> mStartPoints, final List<NaviLatLng> mWayPoints, final List<NaviLatLng> mEndPoints, final int naviType,final Handler handler) {
			if(mStartPoints != null && mEndPoints != null && mEndPoints.size() >= 1 && mStartPoints.size() >= 1){
				// 选择规划路线
				if(naviType == 0){
					/**
					 * 开车选路
					 */
					if (!mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, mWayPoints, AMapNavi.DrivingDefault)) {
						Message msg = new Message();
						msg.what = -1;
						handler.sendMessage(msg);
					}
				}else if(naviType == 1){
					/**
					 * 步行选路
					 */
					if(!mAmapNavi.calculateWalkRoute(mStartPoints.get(0), mEndPoints.get(0))){
						Message msg = new Message();
						msg.what = -1;
						handler.sendMessage(msg);
					}
				}
			}
	}

}
