package basic.amaputil;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.view.RouteOverLay;

/**
 * 导航界面：显示规划好的路线，按 GPS 位置导航（语音由 TTSController 播报），返回键结束
 */
public class zNaviCustomActivity extends Activity {
    private MapView mMapView;
    private AMapNavi mAmapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = new MapView(this, null);
        setContentView(mMapView);
        mMapView.onCreate(savedInstanceState);

        mAmapNavi = AMapNavi.getInstance(this);
        RouteOverLay routeOverLay = new RouteOverLay(mMapView.getMap(), null);
        routeOverLay.setRouteInfo(mAmapNavi.getNaviPath());
        routeOverLay.addToMap();
        //打开GPS，开始导航
        mAmapNavi.startGPS();
        mAmapNavi.startNavi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mAmapNavi.resumeNavi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mAmapNavi.pauseNavi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mAmapNavi.stopNavi();
    }
}
