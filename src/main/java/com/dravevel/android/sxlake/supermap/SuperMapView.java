/*
 * Shows a map layer from a fixed REST service and lets the user load eight categories of points,
 * each into its own DefaultItemizedOverlay. A checkbox change or a search of two or more
 * characters calls getDataAndShowPop, whose reply handler parses the returned list, adds
 * OverlayItems to the overlay named by the reply and puts that overlay on the map once. Tapping an
 * item pans to it and opens PopWindow, which map events then reposition or close. Request and
 * reply share pendingMethods and searchSeq to stop duplicate category loads and stale search
 * results, and the radio groups set the type that searches use.
 */
package com.dravevel.android.sxlake.supermap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravevel.android.sxlake.R;
import com.dravevel.android.sxlake.common.RequestData;
import com.torrerio.android.maps.CoordinateReferenceSystem;
import com.torrerio.android.maps.DefaultItemizedOverlay;
import com.torrerio.android.maps.ItemizedOverlay;
import com.torrerio.android.maps.LayerView;
import com.torrerio.android.maps.MapController;
import com.torrerio.android.maps.MapView;
import com.torrerio.android.maps.OverlayItem;
import com.torrerio.android.maps.Point2D;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import z.com.basic.ShowToast;
import z.com.systemutils.HelpUtils;

/**
 * Serves as listener for the eight category checkboxes, for taps on overlay items, for both
 * search-type radio groups and for the search box.
 */
public class SuperMapView extends Activity implements CompoundButton.OnCheckedChangeListener,
		ItemizedOverlay.OnClickListener,
		RadioGroup.OnCheckedChangeListener, TextWatcher {

	/**
	 * Zero until the runnable posted in onCreate measures it, so the first PopWindow is built with
	 * height 0.
	 */
	private int titleBarHeight;

	private LayerView baseLayerView;
	private MapView mapView;
	private Button btnTopMenu;
	
	
	private MapController mapController;
	// 地图服务的URL地址
	private static final String DEFAULT_URL = "http://map-server.example:8090/iserver/services/map-sxh2/rest/maps/sxh0623";

	// 建立覆盖物
	private DefaultItemizedOverlay foodOverlay;
	private DefaultItemizedOverlay hotelOverlay;
	private DefaultItemizedOverlay shoppingOverlay;
	private DefaultItemizedOverlay playOverlay;
	private DefaultItemizedOverlay medicalOverlay;
	private DefaultItemizedOverlay policeOverlay;
	private DefaultItemizedOverlay scenicOverlay;
	private DefaultItemizedOverlay toiletOverlay;
	
	private LinearLayout layout;
	/**
	 * Item popup: opened by onClicked, closed on long touch and on any checkbox change, and moved
	 * by updatePopupWindow after map events.
	 */
	private PopWindow popWindow;
	private CheckBox cbFood;
	private CheckBox cbHotel;
	private CheckBox cbShopping;
	private CheckBox cbPlay;
	private CheckBox cbPolice;
	private CheckBox cbMedical;
	private CheckBox cbScenic;
	private CheckBox cbToilet;
	
	
	/**
	 * Checkbox menu popup; static, so all instances share it, and onDestroy dismisses and nulls
	 * it.
	 */
	static PopupWindow popupWindow = null;
	
	private LinearLayout llSearch;
	private RadioGroup radioGroup1;
	private RadioGroup radioGroup2;
	
	
	private TextView tvType = null;
	private EditText etSearch = null;
	private RadioButton rbScenic = null;
	/**
	 * Method name used by searches; starts at the scenic type, which matches the radio button
	 * checked in initView.
	 */
	private String strSearchType = "jqScenic";
	
	private PopupWindow typePopWindow;
	/**
	 * Category method names with a request in flight. A second non-search request for the same
	 * name is refused until the reply or failure removes it, so quick checkbox toggles don't add
	 * the same items twice.
	 */
	private final Set<String> pendingMethods = new HashSet<String>();
	/**
	 * Counts search requests. Example: typing "ab" sends seq 1, then "abc" sends seq 2; if the
	 * reply to seq 1 arrives later, returnData sees 1 != 2 and drops it.
	 */
	private int searchSeq = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View popView = getLayoutInflater().inflate(R.layout.activity_map, null);
		setContentView(popView);
		// Must run before the overlays are used: it creates all eight, which getDataAndShowPop
		// below and onCheckedChanged fill.
		initView();
		mapView = (MapView) findViewById(R.id.mapview);

		mapController = mapView.getController();
		baseLayerView = new LayerView(this);

		// 初始化地图显示
		baseLayerView.setURL(DEFAULT_URL);
		CoordinateReferenceSystem crs = new CoordinateReferenceSystem();
		// WKID 4326 is WGS 84 geographic coordinates, so points here and in returnData are in
		// degrees, x as longitude and y as latitude.
		crs.wkid = 4326;
		baseLayerView.setCRS(crs);
		mapView.addLayer(baseLayerView);
		mapController.setCenter(new Point2D(103.42, 30.19));
		
		// 关闭内置缩放控件
		mapView.setBuiltInZoomControls(false);
		
		// 设定地图可点击
		mapView.setClickable(true);
		
		// 设定初始比例尺级别
		mapView.getController().setZoom(2);
		
		// Posting defers the height measurement until the view is attached and laid out, when the
		// window's visible frame is known; the popup is then made again with that height.
		mapView.post(new Runnable() {
			public void run() {
				titleBarHeight = initHeight();
				popWindow = new PopWindow(popView, titleBarHeight);
			}
		});
		// Built at once so popWindow is non-null for map events and taps that arrive before the
		// posted runnable replaces it.
		popWindow = new PopWindow(popView, titleBarHeight);
		mapView.addMapViewEventListener(new MapViewEventAdapter());
		
		// Loads the scenic points on start, whatever the scenic checkbox shows.
		getDataAndShowPop("jqScenic", "");
	}
	/**
	 * Requests one category (method) from RequestData; a non-empty strSearch makes it a search
	 * instead. Category loads are deduplicated through pendingMethods, searches are ordered
	 * through searchSeq, and the reply handler fills the overlay named in the reply.
	 */
	private void getDataAndShowPop(final String method,String strSearch){
		final boolean isSearch = strSearch != null && strSearch.length() > 0;
		// Set.add returns false when the name is already pending, so the duplicate call ends here.
		if (!isSearch && !pendingMethods.add(method)) {
			return;
		}
		// Category calls get seq 0, which is never compared.
		final int seq = isSearch ? ++searchSeq : 0;
		RequestData.getMapData4Method(this, method, strSearch,
				new RequestData.RequestInterface() {
			private String strContent;
			private OverlayItem item;
			
			@Override
			public void returnFailer(int codeId) {
				if (!isSearch) {
					// Freeing the name lets a later checkbox change retry the load; searches have
					// no entry to free.
					pendingMethods.remove(method);
				}
				ShowToast.showText(codeId);
			}
			
			@Override
			public void returnData(String result) {
				if (!isSearch) {
					pendingMethods.remove(method);
				} else if (seq != searchSeq) {
					return;
				}
				// The reply is the method name, "@@@@@@", then a JSON array; the name from the
				// reply, which shadows the request's, picks the overlay. Example:
				// "jqToilet@@@@@@[...]" fills toiletOverlay. Without the separator, split[1]
				// throws inside the try and nothing is added.
				String[] split = result.split("@@@@@@");
				String method = split[0];
				try {
					JSONArray array = new JSONArray(split[1]);
					int size = array.length();
					for (int i = 0; i < size; i++) {
						JSONObject obj = array.getJSONObject(i);
						// Every branch sets the title to name or merchant_name and the snippet to
						// a text joined to the id by a comma, e.g. "text,17"; scenic points use
						// address, all others introduction. A missing key throws JSONException,
						// which keeps the items already added but skips the redraw.
						if (method.equals("jqScenic")) {
							strContent = obj.getString("address") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
											.getDouble("latitude")),
											obj.getString("name"), strContent);
							scenicOverlay.addItem(item);
							// showOverlay does nothing once the overlay is on the map, so calling
							// it per item is harmless, as is setting the listener again.
							showOverlay(scenicOverlay);
							scenicOverlay
							.setOnClickListener(SuperMapView.this);
						}else if (method.equals("jqMerchantCatering")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
											.getDouble("latitude")),
											obj.getString("merchant_name"), strContent);
							foodOverlay.addItem(item);
							showOverlay(foodOverlay);
							foodOverlay.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqMerchantHotel")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
											.getDouble("latitude")),
											obj.getString("merchant_name"), strContent);
							hotelOverlay.addItem(item);
							showOverlay(hotelOverlay);
							hotelOverlay
							.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqMedical")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
									.getDouble("latitude")),
									obj.getString("name"), strContent);
							medicalOverlay.addItem(item);
							showOverlay(medicalOverlay);
							medicalOverlay
							.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqPolice")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
									.getDouble("latitude")),
									obj.getString("name"), strContent);
							policeOverlay.addItem(item);
							showOverlay(policeOverlay);
							policeOverlay
							.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqMerchantEntertainment")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
									.getDouble("latitude")),
									obj.getString("merchant_name"), strContent);
							playOverlay.addItem(item);
							showOverlay(playOverlay);
							playOverlay
							.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqMerchantShopping")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
									.getDouble("latitude")),
									obj.getString("merchant_name"), strContent);
							shoppingOverlay.addItem(item);
							showOverlay(shoppingOverlay);
							shoppingOverlay
							.setOnClickListener(SuperMapView.this);
						} else if (method.equals("jqToilet")) {
							strContent = obj.getString("introduction") + ","
									+ obj.getString("id");
							item = new OverlayItem(new Point2D(
									obj.getDouble("longitude"), obj
									.getDouble("latitude")),
									obj.getString("name"), strContent);
							toiletOverlay.addItem(item);
							showOverlay(toiletOverlay);
							toiletOverlay
							.setOnClickListener(SuperMapView.this);
						} 
					}
					// One redraw after the whole array rather than one per item.
					mapView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 每个覆盖物在地图上只加一次
	private void showOverlay(DefaultItemizedOverlay overlay) {
		// Overlays removed from the map in afterTextChanged pass this check again and are re-added
		// when their data arrives.
		if (!mapView.getOverlays().contains(overlay)) {
			mapView.getOverlays().add(overlay);
		}
	}
	/**
	 * Binds the title, menu button and search box, creates each category overlay with its icon,
	 * and inflates the two popup content views once; showPopupWindow and showTypePopWindow reuse
	 * them at every opening.
	 */
	private void initView(){
		tvType = (TextView) findViewById(R.id.tv_map_title_type);
		btnTopMenu = (Button) findViewById(R.id.btn_map_topmenu);
		
		etSearch = (EditText) findViewById(R.id.et_map_search);
		etSearch.addTextChangedListener(this);
		
		
		scenicOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_scenery));
		foodOverlay = new DefaultItemizedOverlay(getResources().getDrawable(
				R.drawable.imap_dining));
		hotelOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_hotel));
		shoppingOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_shopping));
		playOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_recreation));
		medicalOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_medical));
		policeOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_police));
		toiletOverlay = new DefaultItemizedOverlay(getResources().getDrawable(R.drawable.imap_toilet));
		
		llSearch = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_for_map_search, null);
		radioGroup1 = (RadioGroup) llSearch.findViewById(R.id.rg_pop_map_search_1);
		radioGroup1.setOnCheckedChangeListener(this);
		radioGroup2 = (RadioGroup) llSearch.findViewById(R.id.rg_pop_map_search_2);
		radioGroup2.setOnCheckedChangeListener(this);
		rbScenic = (RadioButton) llSearch.findViewById(R.id.rb_pop_map_search_scenic);
		// Through its group this fires onCheckedChanged(RadioGroup, int), which sets the label to
		// the scenic type; typePopWindow is still null there, so nothing is dismissed.
		rbScenic.setChecked(true);
		layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_for_map, null);

		cbScenic = (CheckBox) layout.findViewById(R.id.cb_item_map_scenic);
		cbScenic.setOnCheckedChangeListener(this);
		cbFood = (CheckBox) layout.findViewById(R.id.cb_item_map_food);
		cbFood.setOnCheckedChangeListener(this);
		cbHotel = (CheckBox) layout.findViewById(R.id.cb_item_map_hotel);
		cbHotel.setOnCheckedChangeListener(this);
		cbShopping = (CheckBox) layout.findViewById(R.id.cb_item_map_shopping);
		cbShopping.setOnCheckedChangeListener(this);
		cbPlay = (CheckBox) layout.findViewById(R.id.cb_item_map_play);
		cbPlay.setOnCheckedChangeListener(this);
		cbMedical = (CheckBox) layout.findViewById(R.id.cb_item_map_medical);
		cbMedical.setOnCheckedChangeListener(this);
		cbPolice = (CheckBox) layout.findViewById(R.id.cb_item_map_police);
		cbPolice.setOnCheckedChangeListener(this);
		cbToilet = (CheckBox) layout.findViewById(R.id.cb_item_map_toilet);
		cbToilet.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup before the activity goes avoids leaving a window attached to it;
		// clearing the static field keeps a later instance from seeing it.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns the content view's top minus the top of the visible frame, plus 45. Example: a frame
	 * top of 63 and a content top of 119 give 119 - 63 + 45 = 101.
	 */
	private int initHeight() {
		Rect rect = new Rect();
		Window window = getWindow();
		mapView.getWindowVisibleDisplayFrame(rect);
		int statusBarHight = rect.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();

		int titleBarHeight = contentViewTop - statusBarHight + 45;
		return titleBarHeight;
	}

	/**
	 * Long touch closes the item popup; map load, touch, end of a pan and end of a zoom reposition
	 * it; the start and move events do nothing.
	 */
	class MapViewEventAdapter implements MapView.MapViewEventListener {

		@Override
		public void longTouch(MapView mapView) {
			popWindow.closePopupWindow();
		}

		@Override
		public void mapLoaded(MapView mapView) {
			updatePopupWindow();
		}

		@Override
		public void move(MapView mapView) {
		}

		@Override
		public void moveEnd(MapView mapView) {
			updatePopupWindow();
		}

		@Override
		public void moveStart(MapView mapView) {
		}

		@Override
		public void touch(MapView mapView) {
			updatePopupWindow();
		}

		@Override
		public void zoomEnd(MapView mapView) {
			updatePopupWindow();
		}

		@Override
		public void zoomStart(MapView mapView) {
		}
	}

	public void updatePopupWindow() {
		popWindow.updatePopupWindow(mapView);
	}

	/**
	 * Routes clicks by view id: back finishes, the title opens the type picker, the top menu
	 * button opens the checkbox menu under it, and the zoom buttons step the zoom in or out.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map_back:
			finish();
			break;
		case R.id.tv_map_title_type:
			showTypePopWindow();
			break;
		case R.id.btn_map_topmenu:	
			showPopupWindow(this,btnTopMenu,layout);
			break;
		case R.id.zoom_in_btn:
			mapController.zoomIn();
			break;
		case R.id.zoom_out_btn:
			mapController.zoomOut();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any single box change re-evaluates all eight categories. A checked box fetches data when its
	 * overlay is empty, or shows the overlay otherwise. An unchecked box clears the overlay's
	 * items, so checking it again triggers a fresh fetch.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The open item popup is closed first, since its item may belong to an overlay cleared
		// below.
		popWindow.closePopupWindow();
		if (cbScenic.isChecked()) {
			if (scenicOverlay.size() == 0) {
				getDataAndShowPop("jqScenic", "");
			} else {
				showOverlay(scenicOverlay);
			}
		} else {
			if (scenicOverlay != null) {
				scenicOverlay.clear();
			}
		}
		if (cbFood.isChecked()) {
			if (foodOverlay.size() == 0) {
				getDataAndShowPop("jqMerchantCatering", "");
			} else {
				showOverlay(foodOverlay);
			}
		} else {
			if (foodOverlay != null) {
				foodOverlay.clear();
			}
		}
		if (cbHotel.isChecked()) {
			if (hotelOverlay.size() == 0) {
				getDataAndShowPop("jqMerchantHotel", "");
			} else {
				showOverlay(hotelOverlay);
			}
		} else {
			if (hotelOverlay != null) {
				hotelOverlay.clear();
			}
		}
		if (cbMedical.isChecked()) {
			if (medicalOverlay.size() == 0) {
				getDataAndShowPop("jqMedical", "");
			} else {
				showOverlay(medicalOverlay);
			}
		} else {
			if (medicalOverlay != null) {
				medicalOverlay.clear();
			}
		}
		if (cbPlay.isChecked()) {
			if (playOverlay.size() == 0) {
				getDataAndShowPop("jqMerchantEntertainment", "");
			} else {
				showOverlay(playOverlay);
			}
		} else {
			if (playOverlay != null) {
				playOverlay.clear();
			}
		}
		if (cbToilet.isChecked()) {
			if (toiletOverlay.size() == 0) {
				getDataAndShowPop("jqToilet", "");
			} else {
				showOverlay(toiletOverlay);
			}
		} else {
			if (toiletOverlay != null) {
				toiletOverlay.clear();
			}
		}
		if (cbShopping.isChecked()) {
			if (shoppingOverlay.size() == 0) {
				getDataAndShowPop("jqMerchantShopping", "");
			} else {
				showOverlay(shoppingOverlay);
			}
		} else {
			if (shoppingOverlay != null) {
				shoppingOverlay.clear();
			}
		}
		if (cbPolice.isChecked()) {
			if (policeOverlay.size() == 0) {
				getDataAndShowPop("jqPolice", "");
			} else {
				showOverlay(policeOverlay);
			}
		} else {
			if (policeOverlay != null) {
				policeOverlay.clear();
			}
		}
		// One redraw covers all eight categories.
		mapView.invalidate();
	}
	
	@Override
	public void onClicked(ItemizedOverlay overlay, OverlayItem item) {
		// Pans the map to the tapped item, then opens the item popup for it.
		mapView.getController().animateTo(item.getPoint());
		popWindow.showPopupWindow(this, mapView, item);
	}
	
	/**
	 * 显示PopupWindow
	 * 
	 * @param aty
	 *            上下文环境Context
	 * @param view
	 *            受pop影响的控件
	 * @param content
	 *            弹出pop的View
	 */
	private void showPopupWindow(Activity aty, View view, View content) {
		// Creates a new popup on each call, with the shared checkbox layout as content. Its width
		// is two thirds of the screen, e.g. a 1080 px screen gives 720. A background together with
		// outside-touchable and focusable lets a touch outside it or Back close it.
		popupWindow = new PopupWindow(aty);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int width = aty.getWindowManager().getDefaultDisplay().getWidth();
		popupWindow.setWidth((int) (width / 1.5));
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(content);
		
		popupWindow.showAsDropDown(view);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth(),
				location[1]);
		
	}
	/**
	 * 显示搜索PopupWindow
	 */
	private void showTypePopWindow() {
		// Full screen width; kept in a field so the radio handler can dismiss it once a type is
		// picked.
		typePopWindow = new PopupWindow(this);
		typePopWindow.setBackgroundDrawable(new BitmapDrawable());
		int width = getWindowManager().getDefaultDisplay().getWidth();
		typePopWindow.setWidth(width);
		typePopWindow.setHeight(LayoutParams.WRAP_CONTENT);
		typePopWindow.setOutsideTouchable(true);
		typePopWindow.setFocusable(true);
		typePopWindow.setContentView(llSearch);
		typePopWindow.showAsDropDown(tvType);
		int[] location = new int[2];
		tvType.getLocationOnScreen(location);
		typePopWindow.showAtLocation(tvType, Gravity.NO_GRAVITY, location[0] + tvType.getWidth(),
				location[1]);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to the method name used by getDataAndShowPop and by the branches in
		// returnData, and shows the matching label. A pick in one group clears the other, whose
		// -1 then, like any unknown id, leaves the type unchanged, but the popup is still dismissed.
		if (checkedId != -1) {
			(group == radioGroup1 ? radioGroup2 : radioGroup1).clearCheck();
		}
		switch (checkedId) {
		case R.id.rb_pop_map_search_scenic:
			strSearchType = "jqScenic";
			tvType.setText("景点");
			break;
		case R.id.rb_pop_map_search_food:
			strSearchType = "jqMerchantCatering";
			tvType.setText("美食");
			break;
		case R.id.rb_pop_map_search_hotel:
			strSearchType = "jqMerchantHotel";
			tvType.setText("住宿");
			break;
		case R.id.rb_pop_map_search_shopping:
			strSearchType = "jqMerchantShopping";
			tvType.setText("购物");
			break;
		case R.id.rb_pop_map_search_play:
			strSearchType = "jqMerchantEntertainment";
			tvType.setText("娱乐");
			break;
		case R.id.rb_pop_map_search_police:
			strSearchType = "jqPolice";
			tvType.setText("报警亭");
			break;
		case R.id.rb_pop_map_search_toilet:
			strSearchType = "jqToilet";
			tvType.setText("卫生间");
			break;
		case R.id.rb_pop_map_search_medical:
			strSearchType = "jqMedical";
			tvType.setText("医疗点");
			break;
		default:
			break;
		}
		if (typePopWindow != null) {
			typePopWindow.dismiss();
		}
	}
	/**
	 * Only afterTextChanged acts on input; this method and onTextChanged are required by
	 * TextWatcher and do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
	
	@SuppressLint("NewApi")
	@Override
	public void afterTextChanged(Editable s) {
		String strSearch = etSearch.getText().toString().trim();
		// Searches only when the trimmed text has at least 2 characters. A box that is already
		// unticked fires nothing, so onCheckedChanged runs once more after the unticks and clears
		// every overlay. The search results are then loaded into the selected type's emptied overlay.
		if (HelpUtils.isnotNull(strSearch) && strSearch.length() >= 2) {
			// Each overlay is taken off the map before its box is unticked, so no category stays
			// drawn while the search runs.
			mapView.getOverlays().remove(scenicOverlay);
			cbScenic.setChecked(false);
			mapView.getOverlays().remove(foodOverlay);
			cbFood.setChecked(false);
			mapView.getOverlays().remove(hotelOverlay);
			cbHotel.setChecked(false);
			mapView.getOverlays().remove(shoppingOverlay);
			cbShopping.setChecked(false);
			mapView.getOverlays().remove(playOverlay);
			cbPlay.setChecked(false);
			mapView.getOverlays().remove(policeOverlay);
			cbPolice.setChecked(false);
			mapView.getOverlays().remove(toiletOverlay);
			cbToilet.setChecked(false);
			mapView.getOverlays().remove(medicalOverlay);
			cbMedical.setChecked(false);
			onCheckedChanged(cbScenic, false);
			
			// The search uses the type chosen in the picker, and its results fill the overlay
			// named in the reply; because that box stays unticked, the next checkbox change clears
			// those results.
			getDataAndShowPop(strSearchType, strSearch);
		}
	}
}
