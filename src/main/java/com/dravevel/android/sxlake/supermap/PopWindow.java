package com.dravevel.android.sxlake.supermap;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravevel.android.sxlake.R;
import com.torrerio.android.maps.MapView;
import com.torrerio.android.maps.OverlayItem;

/**
 * 地图上点击覆盖物后弹出的信息窗：显示名称和介绍，跟随覆盖物移动
 */
public class PopWindow {

	private View parent;
	private int titleBarHeight;
	private PopupWindow popupWindow;
	// 当前显示的覆盖物
	private OverlayItem item;

	public PopWindow(View parent, int titleBarHeight) {
		this.parent = parent;
		this.titleBarHeight = titleBarHeight;
	}

	public void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		item = null;
	}

	/**
	 * 地图移动、缩放后把信息窗放回覆盖物的位置
	 */
	public void updatePopupWindow(MapView mapView) {
		if (popupWindow != null && popupWindow.isShowing() && item != null) {
			Point p = position(mapView);
			popupWindow.update(p.x, p.y, -1, -1);
		}
	}

	/**
	 * 显示覆盖物的名称和介绍。snippet 为 "介绍,id"，id 在最后一个逗号之后
	 */
	public void showPopupWindow(Activity activity, MapView mapView, OverlayItem item) {
		closePopupWindow();
		this.item = item;
		View content = activity.getLayoutInflater().inflate(R.layout.pop_for_map_item, null);
		((TextView) content.findViewById(R.id.tv_pop_map_title)).setText(item.getTitle());
		String snippet = item.getSnippet() == null ? "" : item.getSnippet();
		int comma = snippet.lastIndexOf(',');
		((TextView) content.findViewById(R.id.tv_pop_map_content)).setText(comma < 0 ? snippet : snippet.substring(0, comma));
		popupWindow = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		Point p = position(mapView);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, p.x, p.y);
	}

	// 覆盖物在屏幕上的位置，标题栏以下
	private Point position(MapView mapView) {
		Point p = mapView.toScreenPoint(item.getPoint());
		int[] location = new int[2];
		mapView.getLocationOnScreen(location);
		return new Point(location[0] + p.x, location[1] + p.y + titleBarHeight);
	}
}
