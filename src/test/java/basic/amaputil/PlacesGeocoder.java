package basic.amaputil;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Android's Geocoder over a few places: a name finds the places it names, a point the nearest ones. */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    static final List<Address> PLACES = new ArrayList<Address>();

    static {
        place("西湖", "杭州市", "浙江省杭州市西湖区龙井路1号", 30.2467, 120.1485);
        place("灵隐寺", "杭州市", "浙江省杭州市西湖区法云弄1号", 30.2408, 120.0977);
        place("外滩", "上海市", "上海市黄浦区中山东一路", 31.2400, 121.4900);
    }

    private static void place(String name, String city, String line, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setLocality(city);
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lng);
        PLACES.add(a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> found = new ArrayList<Address>();
        for (Address a : PLACES) {
            if (name.contains(a.getFeatureName()) && found.size() < max) {
                found.add(a);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(final double lat, final double lng, int max) {
        List<Address> found = new ArrayList<Address>(PLACES);
        found.sort(Comparator.comparingDouble(a -> metres(lat, lng, a)));
        return found.subList(0, Math.min(max, found.size()));
    }

    private static float metres(double lat, double lng, Address a) {
        float[] d = new float[1];
        Location.distanceBetween(lat, lng, a.getLatitude(), a.getLongitude(), d);
        return d[0];
    }
}
