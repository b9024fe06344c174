package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import basic.amaputil.PlacesGeocoder;
import basic.amaputil.zNaviCustomActivity;
import basic.amaputil.zNaviRouteActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import z.com.jsfun.FunJavaScript;
import z.com.jsfun.FunJavaScriptfunction;

/** Location, distance and route planning for the page, from the home page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class LocationRouteTest {

    private MainActivity home;
    private WebView wv;
    private FunJavaScriptfunction phone;
    private ShadowLocationManager gps;

    @Before
    public void startHomePage() throws Exception {
        // the user lets the app use the location (the app asks for it in its manifest only)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = HomePageStart.start("http://127.0.0.1:8765/index.html");
        wv = HomePageStart.webView(home);
        phone = HomePageStart.phone(home);
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private void fix(String provider, double lat, double lng) throws InterruptedException {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private String pageGot() {
        return shadowOf(wv).getLastLoadedUrl();
    }

    @Test
    public void locationReachesThePageWithEachFix() throws Exception {
        phone.opengaodemap();
        shadowOf(Looper.getMainLooper()).idle();
        phone.opengaodemap();
        shadowOf(Looper.getMainLooper()).idle();
        // the second request replaced the first location client
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
        idleUntil(() -> "120.1485,30.2467".equals(phone.getgaodemappath()));
        assertEquals("120.1485,30.2467", phone.getgaodemappath());
        assertEquals("浙江省杭州市西湖区龙井路1号", phone.getgaodemappathname());
        fix(LocationManager.GPS_PROVIDER, 30.2408, 120.0977);
        idleUntil(() -> "120.0977,30.2408".equals(phone.getgaodemappath()));
        assertEquals("120.0977,30.2408", phone.getgaodemappath());
        assertEquals("浙江省杭州市西湖区法云弄1号", phone.getgaodemappathname());

        // an empty start is the last fix
        phone.getlengthStartandEnd("$120.0977,30.3408");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:AndroidsendMapdistancetopage('11119.508')", pageGot());

        // the platform's one-shot location, "lat,lng", on both bridge objects
        FunJavaScript js = (FunJavaScript) shadowOf(wv).getJavascriptInterface("js");
        assertEquals("30.2408,120.0977", js.getlnglat()); // the last known fix
        fix(LocationManager.GPS_PROVIDER, 30.25, 120.16);
        assertEquals("30.25,120.16", phone.getlnglat());
        assertEquals("30.25,120.16", js.getlnglat());
    }

    @Test
    public void eachFixIsReportedToTheServer() throws Exception {
        StandInServers.start();
        PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // the stand-in server prints each report it gets, one line each
        final Pattern report = Pattern.compile("mapUserTrack: (?=.*latitude=30\\.2467)(?=.*longitude=120\\.1485)");
        try {
            phone.opengaodemap();
            shadowOf(Looper.getMainLooper()).idle();
            fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
            idleUntil(() -> report.matcher(printed.toString()).find());
        } finally {
            System.setOut(out);
        }
        assertTrue(report.matcher(printed.toString()).find());
    }

    @Test
    public void distanceBetweenTwoPointsOrMinusOne() {
        phone.getlengthStartandEnd("120.0,30.0$120.0,31.0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:AndroidsendMapdistancetopage('111195.08')", pageGot());
        phone.getlengthStartandEnd("120.0,30.0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:AndroidsendMapdistancetopage('-1.0')", pageGot());
    }

    private ActivityController<zNaviRouteActivity> routeScreen(String where) {
        phone.openroatbygaodemap(where);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(zNaviRouteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(where, opened.getStringExtra("endPoints"));
        return Robolectric.buildActivity(zNaviRouteActivity.class, opened).setup();
    }

    @Test
    public void routeFromTheFixAndStartOpensNavigation() throws Exception {
        ActivityController<zNaviRouteActivity> screen = routeScreen("30.3467,120.1485");
        zNaviRouteActivity route = screen.get();
        final TextView money = route.findViewById(R.id.tv_navi_money);
        fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
        // 11.1 km straight north: 17 minutes at the stand-in's driving speed
        idleUntil(() -> "11.1公里/17分钟/花费0元".equals(money.getText().toString()));
        assertEquals("11.1公里/17分钟/花费0元", money.getText().toString());

        route.findViewById(R.id.z_rb_navi_walk).performClick();
        fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
        idleUntil(() -> "11.1公里/155分钟/花费0元".equals(money.getText().toString()));
        assertEquals("11.1公里/155分钟/花费0元", money.getText().toString());
        assertEquals("导航方案:步行", ((TextView) route.findViewById(R.id.tv_navi_length_time)).getText().toString());

        route.findViewById(R.id.z_btn_top_navi).performClick();
        Intent navi = shadowOf(route).getNextStartedActivity();
        assertEquals(zNaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(3, navi.getIntExtra("theme", 0));
        screen.pause().stop().destroy();
    }

    @Test
    public void routeWithoutEndPointFailsPlainly() throws Exception {
        ActivityController<zNaviRouteActivity> screen = routeScreen("undefined");
        zNaviRouteActivity route = screen.get();
        fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
        idleUntil(() -> "线路规划出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("线路规划出错！", ShadowToast.getTextOfLatestToast());

        route.findViewById(R.id.z_rb_navi_walk).performClick();
        ShadowToast.reset();
        fix(LocationManager.GPS_PROVIDER, 30.2467, 120.1485);
        idleUntil(() -> "线路规划出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("线路规划出错！", ShadowToast.getTextOfLatestToast());
        route.findViewById(R.id.z_btn_top_navi).performClick();
        assertEquals("路径规划失败,无法进行跳转", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(route).getNextStartedActivity());
        screen.pause().stop().destroy();
    }
}
