package basic.amaputil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * AMapUtil : 高德地图一些处理公用类
 */

public class AMapCommentUtils implements AMap.CancelableCallback {

	public AMapCommentUtils() {
	}

	public static void getLatlon(String name, String cityName,
			GeocodeSearch geocoderSearch) {
		GeocodeQuery query = new GeocodeQuery(name, cityName);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	public static void getAddress(LatLonPoint latLonPoint,
			GeocodeSearch geocoderSearch) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, // latLonPoint
																	// 地理坐标点,
																	// 200 查询范围在多少M。
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 地图放大
	 */
	public void zoomIn(AMap aMap) {
		aMap.animateCamera(CameraUpdateFactory.zoomIn(), 100, this);
	}

	/**
	 * 地图缩小
	 */
	public void zoomOut(AMap aMap) {
		aMap.animateCamera(CameraUpdateFactory.zoomOut(), 100, this);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

}
