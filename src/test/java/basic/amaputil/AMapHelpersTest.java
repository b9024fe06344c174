package basic.amaputil;

import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basic.amaputil.entity.MapFlag;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The map helpers, as a caller of the library uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlacesGeocoder.class)
public class AMapHelpersTest {

    private GeocodeResult geocoded;
    private RegeocodeResult named;

    @Test
    public void geocodeAndReverseGeocode() throws Exception {
        GeocodeSearch search = new GeocodeSearch(RuntimeEnvironment.getApplication());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                assertEquals(0, rCode);
                named = result;
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                assertEquals(0, rCode);
                geocoded = result;
            }
        });
        AMapCommentUtils.getLatlon("西湖", "杭州", search);
        idleUntil(() -> geocoded != null);
        assertNotNull(geocoded);
        assertEquals(1, geocoded.getGeocodeAddressList().size());
        assertEquals(30.2467, geocoded.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude(), 1e-9);
        assertEquals(120.1485, geocoded.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude(), 1e-9);

        // 100 m from the lake's address: within the helper's 200 m
        AMapCommentUtils.getAddress(new LatLonPoint(30.2476, 120.1485), search);
        idleUntil(() -> named != null);
        assertNotNull(named);
        assertEquals("浙江省杭州市西湖区龙井路1号", named.getRegeocodeAddress().getFormatAddress());
        named = null;
        AMapCommentUtils.getAddress(new LatLonPoint(30.2600, 120.1485), search);
        idleUntil(() -> named != null);
        assertNotNull(named);
        assertNull(named.getRegeocodeAddress());
    }

    @Test
    public void markersInfoWindowBounceAndZoom() throws Exception {
        MapView view = new MapView(RuntimeEnvironment.getApplication(), null);
        AMap map = view.getMap();
        LatLng lake = new LatLng(30.2467, 120.1485);
        Marker marker = AMarkerUtils.addNormalMarker(map, lake, "湖光山色", "西湖", 1);
        AMarkerUtils.addCustomMarker(map, new LatLng(30.2408, 120.0977), "古刹", "灵隐寺", R.drawable.imap_spots);
        AMarkerUtils.addGifMarker(map, new LatLng(30.25, 120.16), "到了", "终点");
        AMarkerUtils.addMarkers(map, new ArrayList<MapFlag>(Arrays.asList(new MapFlag(new LatLng(30.23, 120.13), "雷峰塔", "塔"),
                new MapFlag(new LatLng(30.26, 120.14), "断桥", "桥"))), R.drawable.imap_spots);
        assertEquals(5, map.getMapScreenMarkers().size());
        assertEquals("西湖", marker.getTitle());
        assertEquals("断桥", map.getMapScreenMarkers().get(4).getTitle());
        assertTrue(map.getMapScreenMarkers().get(1).getOptions().getIcons().get(0).getBitmap(view.getResources()) != null);

        LinearLayout window = new LinearLayout(view.getContext()); // the caller's own window, with the views setInfoWindow fills
        int[] ids = { R.id.badge, R.id.title, R.id.snippet };
        for (int i = 0; i < ids.length; i++) {
            View part = i == 0 ? new ImageView(view.getContext()) : new TextView(view.getContext());
            part.setId(ids[i]);
            window.addView(part);
        }
        AMarkerUtils.setInfoWindow(marker, window);
        assertEquals("西湖", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("湖光山色", ((TextView) window.findViewById(R.id.snippet)).getText().toString());

        new AMarkerUtils().jumpPoint(map, marker, lake);
        shadowOf(Looper.getMainLooper()).idle();
        double up = marker.getPosition().latitude - lake.latitude;
        Point p = map.getProjection().toScreenLocation(lake);
        Point top = map.getProjection().toScreenLocation(marker.getPosition());
        assertEquals(100, p.y - top.y, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(lake.latitude, marker.getPosition().latitude, 1e-3);

        new AMapCommentUtils().zoomIn(map);
        Point zoomed = map.getProjection().toScreenLocation(new LatLng(lake.latitude + up, lake.longitude));
        assertEquals(200, map.getProjection().toScreenLocation(lake).y - zoomed.y, 1);
    }

    @Test
    public void offlineMapFolderOnTheCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = OffLineMapUtils.getSdCacheDir(RuntimeEnvironment.getApplication());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "amapsdk/offlineMap") + "/", dir);
        assertTrue(new File(dir).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", OffLineMapUtils.getSdCacheDir(RuntimeEnvironment.getApplication()));
    }
}
