/*
 * Shows a planned route to one destination taken from the launching intent, lets the user switch
 * between a driving and a walking plan, and opens guided navigation from there. onCreate parses
 * the destination, then initView binds the map and asks AMapNaviUtil.NaviforGps for a driving
 * plan. onResume hands the navigation engine this activity's own listener, whose
 * onCalculateRouteSuccess calls initNavi to draw the route and fill the distance, time and toll
 * text. The isCalculate flag, set by initNavi and cleared on failures, decides whether the start
 * button may open zNaviCustomActivity.
 */
package basic.amaputil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import basic.amaputil.tts.TTSController;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.util.ArrayList;
import java.util.List;

public class zNaviRouteActivity extends Activity implements View.OnClickListener, AMap.OnMapLoadedListener, RadioGroup.OnCheckedChangeListener {
    private AMap mAmap;
    private MapView mMapView;
    private boolean mIsMapLoaded = false;
    private List<NaviLatLng> mWayPoints = new ArrayList<NaviLatLng>();
    /**
     * Holds at most the single destination parsed in initNaviData; it stays empty if the extra is
     * missing or malformed, and the empty list is still passed to every route request.
     */
    private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    private AMapNavi mAmapNavi;
    private RouteOverLay mRouteOverLay;
    private AMapNaviPath naviPath;
    private RadioGroup rgNaviType = null;
    /**
     * 0 means driving and 1 walking, matching the mode last passed to NaviforGps; initNavi reads
     * it only to pick the label text.
     */
    private int naviType = 0;
    private String navitype2;
    /**
     * True only while initNavi has found a path; onClick reads it to allow or refuse starting
     * navigation.
     */
    private boolean isCalculate = false;
    private TextView tvLengthTime,tvMoney;
    private AMapNaviListener mAmapNaviListener;
    /**
     * Runs on the main thread and reacts to two codes: -2 shows a location failure, -1 a planning
     * failure; any other code is ignored.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 定位失败
                case -2:
                    Toast.makeText(zNaviRouteActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                    break;
                // 路线规划失败
                case -1:
                    // Clearing the flag makes a later tap on the start button show the failure
                    // toast instead of opening the navigation screen.
                    isCalculate = false;
                    Toast.makeText(zNaviRouteActivity.this, "线路规划出错！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.z_activity_route);
        TTSController ttsManager = TTSController.getInstance(this);
        ttsManager.init();
        // Registers the speech controller as the navigation listener; onResume later passes this
        // activity's own listener to the same setter.
        AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
        initNaviData();
        initView(savedInstanceState);
    }

    private void initNaviData() {
        TTSController ttsManager = TTSController.getInstance(this);
        ttsManager.init();
        AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);

        try {
            String endPoints = getIntent().getStringExtra("endPoints");
            // Only an empty string is skipped here; a null extra makes split throw, and a value
            // without a comma or with a non-number fails on index 1 or in parseDouble, all caught
            // below, leaving mEndPoints empty.
            if(!"".equals(endPoints)){
                // For an extra of "39.9,116.4" the first part becomes the latitude 39.9 and the
                // second the longitude 116.4.
                NaviLatLng mEndLatlng = new NaviLatLng(Double.parseDouble(endPoints.split(",")[0]),
                        Double.parseDouble(endPoints.split(",")[1]));
                mEndPoints.add(mEndLatlng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initView(Bundle bundle) {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.z_routemap);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(bundle);
        mAmap = mMapView.getMap();
        // 设置amap加载成功事件监听器
        mAmap.setOnMapLoadedListener(this);
        mAmap.getUiSettings().setMyLocationButtonEnabled(false);
        mRouteOverLay = new RouteOverLay(mAmap, null);

        rgNaviType = (RadioGroup) findViewById(R.id.rg_navi_type);
        rgNaviType.setOnCheckedChangeListener(this);
        tvLengthTime = (TextView) findViewById(R.id.tv_navi_length_time);
        tvMoney = (TextView) findViewById(R.id.tv_navi_money);

        mAmapNavi = AMapNavi.getInstance(this);
        //初始化路线
        AMapNaviUtil.NaviforGps(this,mAmapNavi,mWayPoints,mEndPoints, 0, handler);
    }

    private void initNavi() {
        mAmapNavi = AMapNavi.getInstance(this);
        // Reads the path that the engine's last successful calculation produced; a null path
        // clears any drawn route and blocks navigation.
        naviPath = mAmapNavi.getNaviPath();
        mAmapNavi.getNaviGuideList();
        if (naviPath == null) {
            mRouteOverLay.removeFromMap();
            isCalculate = false;
        } else {
            isCalculate = true;
            mRouteOverLay.setRouteInfo(naviPath);
            mRouteOverLay.addToMap();

            // Zooming before the map has loaded is skipped here; onMapLoaded performs the zoom
            // once loading finishes.
            if (mIsMapLoaded) {
                mRouteOverLay.zoomToSpan();
            }

            // Converts metres to kilometres truncated to one decimal: 12345 m gives 12.345, times
            // 10 is 123.45, cast to 123, divided by 10 is 12.3.
            double length = ((double) ((int) ((double) naviPath.getAllLength() / 1000 * 10)) / 10);
            // Rounds seconds up to whole minutes: 61 s gives (61 + 59) / 60 = 2, while 0 s stays
            // 0.
            int time = (naviPath.getAllTime() + 59) / 60;
            int cost = naviPath.getTollCost();
            String navitype = "导航方案:"+(naviType == 0 ? "驾车" : "步行");
            tvLengthTime.setText(navitype);
            tvMoney.setText(length + "公里/" + time + "分钟/花费" + cost + "元");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.z_btn_navi_back) {
            finish();
        } else if (view.getId() == R.id.z_btn_top_navi) {
            //开始导航
            if (isCalculate) {
                Bundle bundle = new Bundle();
                bundle.putInt("theme", 3);
                Intent gpsintent = new Intent(this, zNaviCustomActivity.class);
                gpsintent.putExtras(bundle);
                startActivity(gpsintent);
            } else {
                Toast.makeText(this, "路径规划失败,无法进行跳转", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理

        mMapView.onResume();
        // getAMapNaviListener returns the same cached instance on every resume, so route results
        // reach initNavi through it.
        AMapNavi.getInstance(this).setAMapNaviListener(getAMapNaviListener());

        //打开GPS
        mAmapNavi.startGPS();
        //恢复导航
        mAmapNavi.resumeNavi();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
        //暂停导航
        mAmapNavi.pauseNavi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Releases the navigation engine obtained from AMapNavi.getInstance, then silences any
        // speech still playing.
        mAmapNavi.destroy();
        TTSController.getInstance(this).stopSpeaking();
    }

    /**
     * 在地图加载成功回调函数里设置参数
     */
    @Override
    public void onMapLoaded() {
        // Recorded so that initNavi can tell whether it may zoom right away when a route arrives.
        mIsMapLoaded = true;
        if (mRouteOverLay != null) {
            mRouteOverLay.zoomToSpan();
        }
    }

    /**
     * Created lazily once and cached in mAmapNaviListener; only route success, route failure and
     * spoken text are acted on, and the other callbacks are left empty.
     */
    private AMapNaviListener getAMapNaviListener() {
        if (mAmapNaviListener == null) {
            mAmapNaviListener = new AMapNaviListener() {
                @Override
                public void onTrafficStatusUpdate() {
                }

                @Override
                public void onStartNavi(int i) {
                }

                @Override
                public void onReCalculateRouteForYaw() {
                }

                @Override
                public void onReCalculateRouteForTrafficJam() {
                }

                @Override
                public void onLocationChange(AMapNaviLocation location) {
                }

                @Override
                public void onInitNaviSuccess() {
                }

                @Override
                public void onInitNaviFailure() {
                }

                @Override
                public void onGetNavigationText(int type, String text) {
                    // Shows each navigation prompt text as a short toast.
                    Toast.makeText(zNaviRouteActivity.this, text, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onEndEmulatorNavi() {
                }

                @Override
                public void onCalculateRouteSuccess() {
                    // Draws the new route and updates the summary text from the engine's current
                    // path.
                    initNavi();
                }

                @Override
                public void onCalculateRouteFailure(int i) {
                    // Blocks the start button after a failed calculation, though any route already
                    // drawn stays on the map.
                    isCalculate = false;
                }

                @Override
                public void onArrivedWayPoint(int i) {
                }

                @Override
                public void onArriveDestination() {
                }

                @Override
                public void onGpsOpenStatus(boolean b) {
                }

                @Override
                public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
                }
            };
        }
        return mAmapNaviListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.z_rb_navi_driver) {
            // Removes the old route before asking for the new one, so nothing is drawn until
            // onCalculateRouteSuccess triggers initNavi again.
            if(mRouteOverLay != null)
                mRouteOverLay.removeFromMap();
            AMapNaviUtil.NaviforGps(this, mAmapNavi, mWayPoints, mEndPoints, 0, handler);
            naviType = 0;
            navitype2 = "导航方案:驾车";
        } else if (checkedId == R.id.z_rb_navi_walk) {
            if(mRouteOverLay != null)
                mRouteOverLay.removeFromMap();
            AMapNaviUtil.NaviforGps(this, mAmapNavi, mWayPoints, mEndPoints, 1, handler);
            naviType = 1;
            navitype2 = "导航方案:步行 ";
        }
        // Blank placeholders stand in until initNavi writes the real distance, time and toll for
        // the new plan.
        tvMoney.setText("  公里/  分钟/花费  元");
        tvLengthTime.setText(navitype2);
    }
}
