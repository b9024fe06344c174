package basic.amaputil;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import basic.amaputil.entity.MapFlag;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMarkerUtils {

	/**
	 * 获取通常的Marker:(经度，纬度，摘要(String)，标题(String),Marker的颜色类型,可自己添加)
	 * 
	 * @param aMap
	 * 
	 * @param latlng
	 *            : LatLng
	 * @param text
	 *            : String
	 * @param title
	 *            : String
	 * 
	 * @param color
	 *            : int
	 */
	public static Marker addNormalMarker(AMap aMap, LatLng latlng,
			final String text, final String title, int color) {
		Marker marker = null;
		try {
			BitmapDescriptor icon = null;
			switch (color) {
			case 0:
				icon = BitmapDescriptorFactory.defaultMarker(240);
				break;
			case 1:
				icon = BitmapDescriptorFactory.defaultMarker(120);
				break;
			case 2:
				icon = BitmapDescriptorFactory.defaultMarker(270);
				break;
			case 3:
				icon = BitmapDescriptorFactory.defaultMarker(0);
				break;
			default:
				break;
			}

			marker = aMap.addMarker(new MarkerOptions().position(latlng)
					.snippet(text).title(title).icon(icon).perspective(true)
					.draggable(true));
		} catch (Exception e) {
		}
		return marker;

	}

	/**
	 * 获取通常的Marker:(经度，纬度，摘要(String)，标题(String),自定义的图标)
	 * 
	 * @param aMap
	 * 
	 * @param latlng
	 *            : LatLng
	 * @param resId
	 *            : 自定义的图标
	 */
	public static Marker addCustomMarker(AMap aMap, LatLng latlng,
			final String text, final String title, int resId) {
		Marker marker = null;
		try {
			BitmapDescriptor icon = BitmapDescriptorFactory
					.fromResource(resId);
			marker = aMap.addMarker(new MarkerOptions().position(latlng)
					.snippet(text).title(title).icon(icon).perspective(true)
					.draggable(true));
		} catch (Exception e) {
		}
		return marker;
	}

	/**
	 * 添加多个Marker
	 * 
	 * @param aMap
	 * 
	 * @param maps
	 *            : 集合
	 * @param resId
	 *            : 自定义的图标
	 */
	public static void addMarkers(AMap aMap, ArrayList<MapFlag> maps,
			int resId) {
		try {
			for (int i = 0; i < maps.size(); i++) {
				BitmapDescriptor icon = BitmapDescriptorFactory
						.fromResource(resId);
				aMap.addMarker(new MarkerOptions()
						.position(maps.get(i).getLatlng())
						.snippet(maps.get(i).getContent())
						.title(maps.get(i).getTitle()).icon(icon)
						.perspective(true).draggable(true));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取动态图标的Marker:(经度，纬度，摘要(String)，标题(String))
	 * 
	 * @param aMap
	 * 
	 * @param latlng
	 *            : LatLng
	 * @param text
	 *            : String
	 * @param title
	 *            : String
	 */
	public static Marker addGifMarker(AMap aMap, LatLng latlng,
			final String text, final String title) {
		Marker marker = null;
		try {
			ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
			giflist.add(BitmapDescriptorFactory.defaultMarker(240));
			giflist.add(BitmapDescriptorFactory.defaultMarker(0));
			giflist.add(BitmapDescriptorFactory.defaultMarker(60));
			MarkerOptions markerOption = new MarkerOptions()
					.anchor(0.5f, 0.5f).position(latlng).title(title)
					.snippet(text).icons(giflist).perspective(true)
					.draggable(true).period(50);
			marker = aMap.addMarker(markerOption);
		} catch (Exception e) {
		}
		return marker;

	}

	/**
	 * 用Marker的标题和摘要填充信息窗口视图
	 * 
	 * @param marker
	 * @param view
	 */
	public static void setInfoWindow(Marker marker, View view) {
		final ImageView image = ((ImageView) view.findViewById(R.id.badge));

		image.setImageResource(R.drawable.imap_spots);
		String title = marker.getTitle();
		final TextView titleUi = ((TextView) view.findViewById(R.id.title));

		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);
		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		final TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {

			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
					snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);
		} else {

			snippetUi.setText("");

		}
	}

	/**
	 * marker的弹跳
	 * 
	 * @param aMap
	 * @param marker
	 * @param latlng
	 */
	public void jumpPoint(AMap aMap, final Marker marker, final LatLng latlng) {

		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(latlng);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;

				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				double lng = t * latlng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * latlng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}

		});
	}

}
