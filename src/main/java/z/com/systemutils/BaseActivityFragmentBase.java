/*
 * Base FragmentActivity that wraps each page in a shared layout with a title bar, a network-state
 * button, a content frame and an optional bottom radio-button navigation. The lifecycle callbacks
 * register the activity in InitMainApplication's shared list and running context. They also cancel
 * an async task left in STATICMAP, and they finish the page when an exit flag is set. Subclasses
 * call one of the setContent overloads first, which sets the base layout, picks the content and
 * footer frame ids from the "bottomnavigationtype" setting, binds the title views in doInit, and
 * inflates the page into the content frame. The title and menu helpers do nothing until then. The
 * chosen tab is kept in STATICMAP under "NOW_GROUPRADIO_IS_CHECK_NO" and restored in onResume.
 */
package z.com.systemutils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.Thread.AsynPost;

public class BaseActivityFragmentBase extends FragmentActivity {
	/**
	 * Static so other code can reach the current page's network-state button. Each page's doInit
	 * overwrites it, and onDestroy clears it only if it still belongs to the activity being
	 * destroyed.
	 */
	public static Button tvNetWorkState;
	/**
	 * Background resource applied to the back and menu buttons in doInit; 0 keeps the layout's own
	 * background.
	 */
	public static int selectBackground = 0;// 选择的时候的背景视图
	private TextView tvDark;// 下面的阴影线
	private RelativeLayout rlTitle; // 标题
	private FrameLayout frameContent; // 内容视图
	private TextView tvTitle; // 标题文字
	private Button btnBack, btnMenu; // 返回与菜单按钮
	/**
	 * Static and shared by all pages, so the value from the most recent setContent call that takes
	 * isNetwork is the one that holds.
	 */
	public static boolean currentIsShowNetWork = false;// 本页面是否显示网络错误状态bar
	/**
	 * Both ids are filled by setCheckOfbottomtype, and doInit and onResume read them, so that call
	 * must come before either relies on them.
	 */
	int ZCONTENTOFID = 0; // 内容视图的id，随底部导航类型而定
	int ZBOTTOMOFID = 0; // 底部导航视图的id，随底部导航类型而定

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any async task still stored under this key is cancelled with interruption allowed when a
		// new page is created; the key itself stays in the map.
		if (InitMainApplication.STATICMAP.get("NOW_HAVE_TASK_RUNNING_IS") != null) {
			AsynPost ap = (AsynPost) InitMainApplication.STATICMAP.get("NOW_HAVE_TASK_RUNNING_IS");

			ap.cancel(true);

		}
		// 处理其它信息
		InitMainApplication.allACTIVITY.add(this);
		// The newest page becomes the shared context, and onResume sets it again so that returning
		// to an older page makes that page current.
		InitMainApplication.RUNNINGContext = this;
		// 初始为true
		InitMainApplication.STATICMAP.put("IS_LOADFIRST_OFPAGE_DATAS", true);

		// 清空曾经的值
		InitMainApplication.STATICMAP.put("Z_SOCKET_ONLY_OF_KEY_IS_WHAT", null);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 如果设置了退出标志
		if (HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_EXIT_Z_THIS_APPLICATION"))) {
			boolean isexit = (Boolean) InitMainApplication.STATICMAP.get("Z_EXIT_Z_THIS_APPLICATION");
			if (isexit) {
				this.finish(); // 关闭本活动
			}

		}

	}

	// Activity失去焦点时执行此方法
	protected void onPause() {
		super.onPause();
		// Cleared whenever this page loses focus.
		InitMainApplication.nowactivity = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		InitMainApplication.RUNNINGContext = BaseActivityFragmentBase.this;
		// Assumes the footer frame's first child is a LinearLayout whose first child is the
		// RadioGroup of RadioButtons; any other structure throws ClassCastException.
		if (InitMainApplication.STATICMAP.get("NOW_GROUPRADIO_IS_CHECK_NO") != null) { // 如果标记判断下
			int checkno = (Integer) InitMainApplication.STATICMAP.get("NOW_GROUPRADIO_IS_CHECK_NO"); // 选中哪一个tab
			if (findViewById(ZBOTTOMOFID) != null) { // 底部frame
				FrameLayout frameBottom = (FrameLayout) findViewById(ZBOTTOMOFID);
				if (frameBottom.getChildCount() > 0) {
					LinearLayout li = (LinearLayout) frameBottom.getChildAt(0);
					ViewGroup vgbuttons = (ViewGroup) li.getChildAt(0);
					RadioGroup rg = (RadioGroup) vgbuttons;
					// Every button is reset to enabled and unselected, and the group's check is
					// then cleared, so that only the restored tab ends up marked.
					for (int i = 0; i < vgbuttons.getChildCount(); i++) {
						RadioButton rb = (RadioButton) vgbuttons.getChildAt(i);
						rb.setSelected(false);// 全部重置
						rb.setEnabled(true);
					}
					rg.clearCheck();
					// checkno is 1-based and 0 means no tab. For example, checkno 2 checks child
					// index 1 and disables it, so tapping the current tab does nothing.
					if (checkno > 0) {
						RadioButton rb = (RadioButton) vgbuttons.getChildAt(checkno - 1);
						rb.setChecked(true); // 恢复那个
						rb.setEnabled(false); // 恢复那个style
					}
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 处理其它信息
		InitMainApplication.allACTIVITY.remove(this);
		// Checking the context stops an older page's destruction from wiping the button that a
		// newer page assigned in its own doInit.
		if (tvNetWorkState != null && tvNetWorkState.getContext() == this) {
			tvNetWorkState = null;
		}
	}

	public void startServers(Intent in) {
		this.startService(in);
	}

	/**
	 * Needs setContentView(z_base_main) and setCheckOfbottomtype done first; if an id is missing
	 * from the layout, a lookup returns null and the next call on it throws.
	 */
	private void doInit() {
		tvDark = (TextView) this.findViewById(R.id.z_main_tv_title_bottom); // 阴影线文字
		tvDark.setBackgroundColor(PhoneUtils.getDarkMianColor());
		rlTitle = (RelativeLayout) this.findViewById(R.id.z_main_rl_title); // 标题栏
		rlTitle.setBackgroundColor(PhoneUtils.getMainColor());
		frameContent = (FrameLayout) this.findViewById(ZCONTENTOFID); // 主页面content

		tvTitle = (TextView) this.findViewById(R.id.z_main_tv_title); // 主标题
		btnBack = (Button) this.findViewById(R.id.z_main_btn_back);
		btnMenu = (Button) this.findViewById(R.id.z_main_btn_top_menu);
		tvNetWorkState = (Button) this.findViewById(R.id.z_main_tv_error_network);

		if (BaseActivityFragmentBase.selectBackground != 0) { // 选择风格
			btnBack.setBackgroundResource(selectBackground);
			btnMenu.setBackgroundResource(selectBackground);
		}
		// The back button closes any loading dialog and finishes the page; (0, 0) turns off the
		// transition animation.
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpLoadingUtils.closeLoading();
				BaseActivityFragmentBase.this.finish();
				BaseActivityFragmentBase.this.overridePendingTransition(0, 0);
			}
		});
		tvNetWorkState.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到设置页面
				HelpUtils.skipToSetting(BaseActivityFragmentBase.this);
			}
		});

	}

	// 根据底部导航的类型，切换不同的视图
	public void setCheckOfbottomtype() {
		// Both footer variants are hidden first, then one is shown. A value of 1 selects the
		// style-1 ids, and a value of 0 or no setting selects style 0. Any other number leaves
		// both hidden and the ids unchanged, and a non-numeric value throws NumberFormatException.
		View viewbottom = (View) this.findViewById(R.id.z_bottom_style_0);
		View viewbottom1 = (View) this.findViewById(R.id.z_bottom_style_1);
		viewbottom.setVisibility(View.GONE);
		viewbottom1.setVisibility(View.GONE);
		if (InitMainApplication.getValbyKey("bottomnavigationtype") != null) { // 传递值
			if ((Integer.parseInt(InitMainApplication.getValbyKey("bottomnavigationtype"))) == 1) {
				viewbottom1.setVisibility(View.VISIBLE);
				ZCONTENTOFID = R.id.z_main_fl_content_1;
				ZBOTTOMOFID = R.id.z_main_fl_bottom_footer_1;
			} else if ((Integer.parseInt(InitMainApplication.getValbyKey("bottomnavigationtype"))) == 0) {
				viewbottom.setVisibility(View.VISIBLE);
				ZCONTENTOFID = R.id.z_main_fl_content;
				ZBOTTOMOFID = R.id.z_main_fl_bottom_footer;
			}
		} else { // 没有传递值
			viewbottom.setVisibility(View.VISIBLE);
			ZCONTENTOFID = R.id.z_main_fl_content;
			ZBOTTOMOFID = R.id.z_main_fl_bottom_footer;
		}
	}

	/**
	 * 设置内容 传入布局文件
	 * 
	 * @param id
	 */

	public void setContent(int id, boolean isNetwork) {
		// The order matters: base layout, then the frame ids, then the bound views, then the
		// inflated page.
		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();
		currentIsShowNetWork = isNetwork;
		doInit();

		try {
			// doInit has already looked up frameContent, so this covers only a null result. Any
			// failure in inflating or adding is printed, and the page content stays empty.
			if (frameContent == null) {
				frameContent = (FrameLayout) this.findViewById(ZCONTENTOFID);
			}
			View view = this.getLayoutInflater().inflate(id, null);
			frameContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the overload above, except that currentIsShowNetWork is left unchanged.
	 */
	public void setContent(int id) {
		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();
		doInit();
		try {
			if (frameContent == null) {
				frameContent = (FrameLayout) this.findViewById(ZCONTENTOFID);
			}
			View view = this.getLayoutInflater().inflate(id, null);
			frameContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bottomgroupno 0 means no footer. A value of 1 also hides the title bar and its shadow line,
	 * and any other nonzero value keeps the title and adds the footer. checkno is stored first so
	 * that onResume can restore it later.
	 */
	public void setContent(int id, int bottomgroupno, int checkno, boolean isNetwork) {
		InitMainApplication.STATICMAP.put("NOW_GROUPRADIO_IS_CHECK_NO", checkno);

		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();
		currentIsShowNetWork = isNetwork;
		if (bottomgroupno == 1) {
			View headofview = this.findViewById(R.id.z_main_rl_title);
			headofview.setVisibility(View.GONE);
			TextView zDarkLine = (TextView) this.findViewById(R.id.z_main_tv_title_bottom); // 阴影线文字
			zDarkLine.setVisibility(View.GONE);
		}
		doInit();
		try {
			if (frameContent == null) {
				frameContent = (FrameLayout) this.findViewById(ZCONTENTOFID);
			}
			View view = this.getLayoutInflater().inflate(id, null);
			frameContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The footer layout id comes from STATICMAP "FOOTER_NAVAGATION_BUTTON_RADIOGROUP"; without
		// it, no footer is added even when bottomgroupno is nonzero.
		if (bottomgroupno != 0 && InitMainApplication.STATICMAP != null) { // 如果有底部next
			if (InitMainApplication.STATICMAP.get("FOOTER_NAVAGATION_BUTTON_RADIOGROUP") != null) {
				FrameLayout frameBottom = (FrameLayout) this.findViewById(ZBOTTOMOFID);
				View bottomview = null;
				if (frameBottom != null) {
					frameBottom.setVisibility(View.VISIBLE);
					try {
						bottomview = this.getLayoutInflater().inflate(
								(Integer) InitMainApplication.STATICMAP.get("FOOTER_NAVAGATION_BUTTON_RADIOGROUP"), null);
						frameBottom.addView(bottomview);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Skipped when the footer frame is missing or inflating it failed, because no view
				// exists to wire.
				if (bottomview != null)
					initFooterbuttons(bottomgroupno, checkno, bottomview);
			}
		}
	}

	// 静态初始化底部导航的每一个按钮
	public static void initFooterbuttons(int bottomgroupno, int checkno, View bottomview) {
		// Expects the first child of bottomview to hold the RadioButtons, and the class-name array
		// to have an entry for every button in the same order. Fewer entries throws
		// ArrayIndexOutOfBoundsException.
		ViewGroup vgbuttons = (ViewGroup) ((ViewGroup) bottomview).getChildAt(0);
		// 取出每个按钮要跳转的类名
		String[] strgo = (String[]) InitMainApplication.STATICMAP.get("FOOTER_NAVAGATION_BUTTON_FUNCTION_ACTIVITYGO");

		if (checkno > 0) { // 为0表示没有
			RadioButton rb = (RadioButton) vgbuttons.getChildAt(checkno - 1);
			rb.setChecked(true);
			// Records the class name behind the selected tab; with checkno 3 that is strgo[2].
			InitMainApplication.STATICMAP.put("NO_SELECTED_OF_MENU_NO_PACKAGENAME", strgo[checkno - 1]);
		}
		for (int i = 0; i < vgbuttons.getChildCount(); i++) {
			final String packageactivity = strgo[i];
			RadioButton rb = (RadioButton) vgbuttons.getChildAt(i);
			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// "nil" marks a placeholder tab that only logs. Any other entry is loaded
						// by class name, and a new instance is handed to hrefActivity with
						// RUNNINGContext, the page in front at click time. A class that is not
						// found shows an alert instead.
						if (!packageactivity.equals("nil")) { // 不是占位符的按钮
							Class<?> classobj = Class.forName(packageactivity);
							PhoneUtils.hrefActivity(InitMainApplication.RUNNINGContext, classobj.newInstance(), 1);
						} else {
							HelpUtils.p("为nil的菜单怎么都不做");
						}
					} catch (ClassNotFoundException e) {
						PhoneUtils.alert("该功能暂未开放", 0);
						e.printStackTrace();
					} catch (InstantiationException e) {
						PhoneUtils.alert("classobj实例化错误", 0);
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						PhoneUtils.alert("classobj实例化错误", 0);
						e.printStackTrace();
					}
				}
			});
		}
		// Runs once, after every footer button is wired.
		PhoneUtils.clearactivityBeforeThis();
	}

	// 在分发
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event first closes the loading dialog. Back is acted on only at key-up, so the
		// page finishes once per press, and the event still goes on to the superclass.
		HelpLoadingUtils.closeLoading();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.finish();
			this.overridePendingTransition(0, 0);
		}
		return super.dispatchKeyEvent(event);
	}

	public TextView getTitleView() {
		// Null until doInit has bound the title.
		return tvTitle != null ? tvTitle : null;
	}

	/**
	 * 设置标题
	 * 
	 * @param id
	 */
	public void setZTitle(int id) {
		if (BaseActivityFragmentBase.this.tvTitle != null)
			BaseActivityFragmentBase.this.tvTitle.setText(getString(id));
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setZTitle(String title) {
		if (BaseActivityFragmentBase.this.tvTitle != null)
			BaseActivityFragmentBase.this.tvTitle.setText(title);
	}

	/**
	 * 隐藏返回按钮
	 */
	public void hideBack() {
		if (BaseActivityFragmentBase.this.btnBack != null)
			BaseActivityFragmentBase.this.btnBack.setVisibility(View.GONE);
	}

	/**
	 * 设置菜单图标
	 * 
	 * @param id
	 */
	public void setMenuIcon(int id) {
		// An id of 0 hides the menu button. Otherwise the drawable gets bounds of its minimum
		// size, because setCompoundDrawables draws only drawables whose bounds are set. Any
		// exception, such as a missing resource, is swallowed.
		try {
			if (BaseActivityFragmentBase.this.btnMenu != null) {
				if (id == 0) {
					BaseActivityFragmentBase.this.btnMenu.setVisibility(View.GONE);
				} else {
					Drawable icon = getResources().getDrawable(id);
					icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
					BaseActivityFragmentBase.this.btnMenu.setCompoundDrawables(icon, null, null, null);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Any drawable that setMenuIcon set is cleared right after, so the button shows only text.
	 * menuId 0 leaves the button hidden by setMenuIcon, though the listener is still attached.
	 */
	public void setBaseInfo(String title, boolean isShowBack, int menuId, OnClickListener listener) {
		setZTitle(title);
		if (!isShowBack) {
			hideBack();
		}
		setMenuIcon(menuId);
		if (BaseActivityFragmentBase.this.btnMenu != null) {
			BaseActivityFragmentBase.this.btnMenu.setCompoundDrawables(null, null, null, null);
			BaseActivityFragmentBase.this.btnMenu.setPadding(0, 15, 5, 15);
			if (menuId != 0) {
				BaseActivityFragmentBase.this.btnMenu.setText(getString(menuId));
			}
			BaseActivityFragmentBase.this.btnMenu.setTextColor(getResources().getColor(R.color.z_white));
			BaseActivityFragmentBase.this.btnMenu.setOnClickListener(listener);
		}

	}

	/**
	 * An empty string hides the button and makes its background transparent; any other text shows
	 * the button with that text and attaches the listener.
	 */
	public void setBaseInfo(String title, boolean isShowBack, String menuId, OnClickListener listener) {
		setZTitle(title);
		if (!isShowBack) {
			hideBack();
		}
		if (BaseActivityFragmentBase.this.btnMenu != null) {
			BaseActivityFragmentBase.this.btnMenu.setCompoundDrawables(null, null, null, null);
			BaseActivityFragmentBase.this.btnMenu.setPadding(0, 15, 5, 15);
			if (menuId.equals("")) {
				BaseActivityFragmentBase.this.btnMenu.setVisibility(View.GONE);
				BaseActivityFragmentBase.this.btnMenu.setBackgroundResource(R.color.z_transparent);
			} else {
				BaseActivityFragmentBase.this.btnMenu.setVisibility(View.VISIBLE);
				BaseActivityFragmentBase.this.btnMenu.setText(menuId);
				BaseActivityFragmentBase.this.btnMenu.setTextColor(getResources().getColor(R.color.z_white));
				BaseActivityFragmentBase.this.btnMenu.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Null until doInit has bound the menu button.
	 */
	public Button getTopMenuView() {
		return BaseActivityFragmentBase.this.btnMenu != null ? BaseActivityFragmentBase.this.btnMenu : null;
	}

}
