package com.dravevel.android.sxlake.supermap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravevel.android.sxlake.HomePageStart;
import com.dravevel.android.sxlake.MainActivity;
import com.dravevel.android.sxlake.R;
import com.dravevel.android.sxlake.StandInServers;
import com.dravevel.android.sxlake.common.RequestData;
import com.torrerio.android.maps.ItemizedOverlay;
import com.torrerio.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperMapViewTest {

    private MainActivity home;

    @Before
    public void startServersAndHomePage() throws Exception {
        StandInServers.start();
        home = HomePageStart.start("http://127.0.0.1:8765/index.html");
    }

    /** The page's js.href opens the screen; the started activity is then built as Android would. */
    private SuperMapView openMap() {
        HomePageStart.js(home).href("com.dravevel.android.sxlake.supermap.SuperMapView");
        return Robolectric.buildActivity(SuperMapView.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        HomePageStart.idleUntil(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** the titles of the items shown on the map, overlay by overlay */
    private static List<String> titles(MapView mapView) {
        List<String> titles = new ArrayList<String>();
        for (ItemizedOverlay overlay : mapView.getOverlays()) {
            for (int i = 0; i < overlay.size(); i++) {
                titles.add(overlay.getItem(i).getTitle());
            }
        }
        return titles;
    }

    /** Waits for the map's first points, then picks the toilets in the type picker and gives its search field. */
    private static EditText toiletSearch(SuperMapView map, MapView mapView) throws InterruptedException {
        waitFor(() -> titles(mapView).size() == 3);
        map.findViewById(R.id.tv_map_title_type).performClick();
        inLatestPopup(R.id.rb_pop_map_search_toilet).performClick();
        return map.findViewById(R.id.et_map_search);
    }

    private static TextView inLatestPopup(int id) {
        return (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void showsScenicPointsTogglesACategoryAndOpensAnItem() throws Exception {
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        assertEquals(1, mapView.getLayers().size());
        assertEquals(4326, mapView.getLayers().get(0).getCRS().wkid);
        assertEquals(103.42, mapView.getCenter().x, 1e-9);
        assertEquals(30.19, mapView.getCenter().y, 1e-9);
        waitFor(() -> titles(mapView).size() == 3);
        assertTrue(titles(mapView).contains("湖心岛"));
        assertEquals(1, mapView.getOverlays().size());

        // the category menu: catering on, then off again
        map.findViewById(R.id.btn_map_topmenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cb_item_map_food).performClick();
        waitFor(() -> titles(mapView).size() == 6);
        assertTrue(titles(mapView).contains("湖畔餐厅"));
        assertEquals(2, mapView.getOverlays().size());
        menu.getContentView().findViewById(R.id.cb_item_map_food).performClick();
        assertEquals(3, titles(mapView).size());
        assertTrue(!titles(mapView).contains("湖畔餐厅"));

        // every category on: each one's own fields reach the map
        for (int id : new int[] { R.id.cb_item_map_food, R.id.cb_item_map_hotel, R.id.cb_item_map_shopping, R.id.cb_item_map_play,
                R.id.cb_item_map_medical, R.id.cb_item_map_police, R.id.cb_item_map_toilet }) {
            final int shown = titles(mapView).size();
            menu.getContentView().findViewById(id).performClick();
            waitFor(() -> titles(mapView).size() == shown + 3);
        }
        assertEquals(8, mapView.getOverlays().size());
        assertTrue(titles(mapView).containsAll(java.util.Arrays.asList("湖景酒店", "特产商店", "游船码头", "景区医务室", "景区派出所", "北山公厕")));

        // a tap on an item centres it and shows its name and text
        ItemizedOverlay scenic = mapView.getOverlays().get(0);
        int gate = titles(mapView).indexOf("景区正门");
        scenic.onTap(gate);
        assertEquals(scenic.getItem(gate).getPoint().x, mapView.getCenter().x, 1e-9);
        assertEquals("景区正门", inLatestPopup(R.id.tv_pop_map_title).getText().toString());
        assertEquals("景区大道1号", inLatestPopup(R.id.tv_pop_map_content).getText().toString());
        // it sits the title bar's height below the item: here the content starts at the frame's top, giving 0 + 45
        int[] at = new int[2];
        mapView.getLocationOnScreen(at);
        assertEquals(45, ((android.view.WindowManager.LayoutParams) inLatestPopup(R.id.tv_pop_map_title).getRootView().getLayoutParams()).y
                - at[1] - mapView.toScreenPoint(scenic.getItem(gate).getPoint()).y);
    }

    @Test
    public void typedSearchFindsAPointByNameOrNone() throws Exception {
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        EditText search = toiletSearch(map, mapView);
        assertEquals("卫生间", ((TextView) map.findViewById(R.id.tv_map_title_type)).getText().toString());
        search.setText("湖畔");
        waitFor(() -> titles(mapView).size() == 1);
        assertEquals("湖畔公厕", titles(mapView).get(0));

        search.setText("没有这个");
        waitFor(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(titles(mapView).isEmpty());
    }

    @Test
    public void eachSearchShowsOnlyItsOwnResults() throws Exception {
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        EditText search = toiletSearch(map, mapView);
        search.setText("湖畔");
        waitFor(() -> titles(mapView).equals(java.util.Arrays.asList("湖畔公厕")));
        search.setText("北山");
        waitFor(() -> titles(mapView).equals(java.util.Arrays.asList("北山公厕")));
    }

    @Test
    public void pickingATypeInOneGroupClearsTheOther() throws Exception {
        SuperMapView map = openMap();
        TextView type = map.findViewById(R.id.tv_map_title_type);
        type.performClick();
        inLatestPopup(R.id.rb_pop_map_search_toilet).performClick();
        assertEquals("卫生间", type.getText().toString());
        type.performClick();
        inLatestPopup(R.id.rb_pop_map_search_scenic).performClick();
        assertEquals("景点", type.getText().toString());
        assertTrue(!((android.widget.RadioButton) inLatestPopup(R.id.rb_pop_map_search_toilet)).isChecked());
    }

    @Test
    public void offlineTheScreenShowsTheBundledPoints() throws Exception {
        HomePageStart.network(NetworkInfo.State.DISCONNECTED);
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        waitFor(() -> titles(mapView).size() == 3);
        assertTrue(titles(mapView).contains("观景台"));
    }

    @Test
    public void pushLatLngReportsThePosition() throws Exception {
        RequestData.pushLatLng(30.19, 103.42);
        waitFor(() -> logged("当前经纬度提交成功！"));
        RequestData.pushLatLng(91, 103.42);
        waitFor(() -> logged("当前经纬度提交失败！"));
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("z")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void boxesTickedWhileAFetchIsPendingShowEachPointOnce() throws Exception {
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        map.findViewById(R.id.btn_map_topmenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cb_item_map_food).performClick();
        menu.getContentView().findViewById(R.id.cb_item_map_hotel).performClick();
        // the requests are answered in turn, so the hotels come last
        waitFor(() -> titles(mapView).contains("湖景酒店"));
        assertEquals(9, titles(mapView).size());
    }

    @Test
    public void quickTypingShowsOnlyTheLastSearchsResults() throws Exception {
        SuperMapView map = openMap();
        final MapView mapView = map.findViewById(R.id.mapview);
        EditText search = toiletSearch(map, mapView);
        search.setText("湖畔");
        search.setText("北山");
        waitFor(() -> titles(mapView).contains("北山公厕"));
        assertEquals(java.util.Arrays.asList("北山公厕"), titles(mapView));
    }
}
