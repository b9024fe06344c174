/*
 * A base Activity that wraps each screen's layout in a shared shell with a title bar, a back
 * button, a right menu button, a network-state button and an optional bottom radio navigation bar.
 * Subclasses call one of the setContent overloads, which inflates the shell, picks which of two
 * footer styles is visible (setCheckOfbottomtype), binds the shell views (doInit) and then
 * inflates the screen layout into the chosen content frame. Lifecycle methods keep shared state in
 * InitMainApplication current: the activity list, the running context, a pending AsynPost task and
 * the checked footer index. onResume posts a message that slides a stored screenshot off screen,
 * and dispatchKeyEvent handles back-key finishing or double-press quitting.
 */
package z.com.systemutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import z.com.basic.ShowToast;
import z.com.dravevel.sample.zskuangjia.R;
import z.com.jsfun.FunJavaScriptfunction;
import z.com.systemutils.Thread.AsynPost;
import z.ui.extend.AlwaysMarqueeTextView;

public class BaseActivity extends Activity {
	/**
	 * Static and shared by all instances; doInit rebinds it for each new shell, and onDestroy
	 * clears it only when it still belongs to this activity, so a newer screen's button is not
	 * dropped.
	 */
	public static Button tvNetWorkState;
	private Button btnBack, btnMenu;
	private FrameLayout frameContent;
	private RelativeLayout rlTitle;
	private TextView tvDark;
	private AlwaysMarqueeTextView tvTitle;
	private boolean isSecondExit = false;
	/**
	 * A drawable resource id; 0 leaves the back and menu button backgrounds as the layout defines
	 * them, any other value is applied to both in doInit.
	 */
	public static int selectBackground = 0;//是否需要改变边的颜色，，先改变menu的按钮的背景色
	public static boolean currentIsShowNetWork = false;
	//返回动画两区效果
	private View Top_view;
	private ImageView Top_view_img;
	/**
	 * Acts only when the bundle's "msg" equals the marker string onResume sends, and only when
	 * Z_BACK_TOP_PAGE_PIC is stored, Top_view has been bound by doInit and Z_TEMP_SHOT_WINDOW_PIC
	 * holds a Bitmap to show.
	 */
	private Handler handMove_top = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((msg.getData().get("msg") + "").trim().equals("1023456987")) {
				HelpUtils.p("\u9000\u51fa\u65f6\u52a8\u753b\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
				Object back_pic = InitMainApplication.getTmpMap("Z_BACK_TOP_PAGE_PIC");
				if(back_pic!=null && Top_view!=null) {
					Object obj_PIC = InitMainApplication.getTmpMap("Z_TEMP_SHOT_WINDOW_PIC");
					if(HelpUtils.isnotNull(obj_PIC)) {
							Top_view_img.setImageBitmap((Bitmap) obj_PIC);
							Top_view.setVisibility(View.VISIBLE);
							HelpAnimationUtils haus = new HelpAnimationUtils();
							List<Animation> list0 = new ArrayList<Animation>();
							// Both animations use a duration of 280, the same delay the hiding
							// Runnable below waits, so the overlay is set GONE once they end.
							Animation actionT = (Animation) HelpAnimationUtils.getTranslateAnimation(0F, 1F, 0F, 0F, 280, 4);
							list0.add(actionT);
							// Built inside try so that if the alpha animation cannot be created
							// the translate animation still runs alone.
							try {
								Animation actionD = HelpAnimationUtils.getAlphaAnimation(1F, 0.5F, 280, 4);
								list0.add(actionD);
							} catch (Exception e) {
								e.printStackTrace();
							} 
							HelpAnimationUtils.doanimationSets(Top_view, list0);	
							//在动画完毕了，设置隐藏
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Top_view.setVisibility(View.GONE);
								}
							}, 280);
					}
				}
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//有执行任务则取消，
		if(InitMainApplication.STATICMAP.get("NOW_HAVE_TASK_RUNNING_IS")!=null) {
			AsynPost ap = (AsynPost) InitMainApplication.STATICMAP.get("NOW_HAVE_TASK_RUNNING_IS");
			ap.cancel(true);
		}
		InitMainApplication.allACTIVITY.add(this);

		InitMainApplication.RUNNINGContext = this;//供全局内部调用当前显示的主窗口
		InitMainApplication.STATICMAP.put("IS_LOADFIRST_OFPAGE_DATAS", true);
		InitMainApplication.STATICMAP.put("Z_SOCKET_ONLY_OF_KEY_IS_WHAT", null);
	}
	protected void onStart() {
		super.onStart();
		// When the exit flag is stored as true, every activity that reaches onStart finishes
		// itself, which unwinds the whole stack.
		if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_EXIT_Z_THIS_APPLICATION"))) {
			boolean isexit = (Boolean) InitMainApplication.STATICMAP.get("Z_EXIT_Z_THIS_APPLICATION");
           if(isexit) {
                          finish();
                }
        }
	}
	@Override
	protected void onResume() {
		//Z-Base的返回动画，，------------------------------
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putString("msg", "1023456987");
		msg.setData(b);
		if(handMove_top!=null) {
			handMove_top.sendMessage(msg);
		}

		super.onResume();
		InitMainApplication.RUNNINGContext = this;//供全局内部调用当前显示的主窗口
		// Restores the footer tab stored by setContent: every button is cleared and re-enabled,
		// then button checkno-1 is checked and disabled so the current tab cannot be tapped again.
		// Example: checkno 2 checks and disables the second button; 0 leaves all unchecked.
		// Expects the footer frame's first child to be a LinearLayout whose first child is the
		// RadioGroup.
		if (InitMainApplication.STATICMAP.get("NOW_GROUPRADIO_IS_CHECK_NO") != null) {
			int checkno = (Integer) InitMainApplication.STATICMAP.get("NOW_GROUPRADIO_IS_CHECK_NO");
			if (findViewById(ZBOTTOMOFID) != null) {
				FrameLayout frameBottom = (FrameLayout) findViewById(ZBOTTOMOFID);
				if (frameBottom.getChildCount() > 0) {
					LinearLayout ll = (LinearLayout) frameBottom.getChildAt(0);
					ViewGroup vgbuttons = (ViewGroup) ll.getChildAt(0);
					RadioGroup rg = (RadioGroup) vgbuttons;
					for (int i = 0; i < vgbuttons.getChildCount(); i++) {
						RadioButton rb0 = (RadioButton) vgbuttons.getChildAt(i);
						rb0.setSelected(false);
						rb0.setEnabled(true);
					}
					rg.clearCheck();
					if (checkno > 0) {
						RadioButton rb = (RadioButton) vgbuttons.getChildAt(checkno - 1);
						rb.setChecked(true);
						rb.setEnabled(false);// 此按钮设置不可点击。
					}
				}
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		InitMainApplication.nowactivity = "";
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		InitMainApplication.allACTIVITY.remove(this);//从窗口列表中移除
		if (tvNetWorkState != null && tvNetWorkState.getContext() == this) {
			tvNetWorkState = null;
		}
	}

	//启动服务
	public void startServers(Intent intent) {
		startService(intent);
	}
	/**
	 * 初始化
	 */
	private void doInit() {
		//Z-base的基础动画初始化－－－－－－－－－－－－－－－－－－－－
		Top_view = (View) findViewById(R.id.z_back_mian_top_view);
		Top_view_img = (ImageView)findViewById(R.id.z_back_mian_top_img);
		
		tvDark = (TextView) findViewById(R.id.z_main_tv_title_bottom);
		tvDark.setBackgroundColor(PhoneUtils.getDarkMianColor());
		rlTitle = (RelativeLayout) findViewById(R.id.z_main_rl_title);
		rlTitle.setBackgroundColor(PhoneUtils.getMainColor());
		frameContent = (FrameLayout) findViewById(ZCONTENTOFID);// 内容区，不同底部风格的id不同
		tvTitle = (AlwaysMarqueeTextView) findViewById(R.id.z_main_tv_title);
		btnBack = (Button) findViewById(R.id.z_main_btn_back);
		btnMenu = (Button) findViewById(R.id.z_main_btn_top_menu);
		tvNetWorkState = (Button) findViewById(R.id.z_main_tv_error_network);
		if (selectBackground != 0) {
			btnBack.setBackgroundResource(selectBackground);
			btnMenu.setBackgroundResource(selectBackground);
		}
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭可能存在的loading--z
				HelpLoadingUtils.closeLoading();
				// With a WAP WebView open, a temp entry keyed by the current URL plus "WEB"
				// decides the step count: it is cleared and goBack is called count+1 times, so a
				// stored 2 goes back three pages; with no entry the JavaScript gobackpage path is
				// used. Without a WebView the activity just finishes with no transition.
				if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_IS_OPENDED_WAPWEBVIEW"))) {
					//监测是否是活动的返回上一级处理方式
					Object objbacktemp = InitMainApplication.getTmpMap((InitMainApplication.NOWWebView.getUrl() + "WEB"));
					WebView nowruning = InitMainApplication.NOWWebView;//当前的window
					if (HelpUtils.isnotNull(objbacktemp)) {
						InitMainApplication.setTmpMap(InitMainApplication.NOWWebView.getUrl() + "WEB", null);
						//返回相应的网页
						int count = Integer.parseInt(objbacktemp+"") +1;
						for(int i=0;i<count;i++){
							nowruning.goBack(); 
						}
					}else {
						FunJavaScriptfunction.gobackpage();
					}
				}else {
					finish();
					overridePendingTransition(0, 0);
				}
			}
		});
		//点击了网络设置
		tvNetWorkState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpUtils.skipToSetting(BaseActivity.this);
			}
		});
	}

	/**
	 * Both ids are set by setCheckOfbottomtype and stay 0 when the configured value is neither 0
	 * nor 1, in which case neither footer style is shown.
	 */
	int ZBOTTOMOFID = 0;
	int ZCONTENTOFID = 0;
	/**
	 * Time of the last first back press; starting at 0 makes the first press always show the
	 * toast.
	 */
	long exitTime = 0L;
	//和模板有一致的id控件定义－－－，在Basemain。xml中
	public void setCheckOfbottomtype() {
		View viewbottom = (View) findViewById(R.id.z_bottom_style_0);
		View viewbottom1 = (View) findViewById(R.id.z_bottom_style_1);
		viewbottom.setVisibility(View.GONE);
		viewbottom1.setVisibility(View.GONE);
		// The config value goes through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException here.
		if(InitMainApplication.getValbyKey("bottomnavigationtype")!=null){
			//重站配置bottomnavigationtype修改为支持竖版
			if(Integer.parseInt(InitMainApplication.getValbyKey("bottomnavigationtype"))==1){//横版,case1
				viewbottom1.setVisibility(View.VISIBLE);
				ZCONTENTOFID = R.id.z_main_fl_content_1;
				ZBOTTOMOFID = R.id.z_main_fl_bottom_footer_1;
			}else if(Integer.parseInt(InitMainApplication.getValbyKey("bottomnavigationtype"))==0){//竖版.case0
				viewbottom.setVisibility(View.VISIBLE);
				ZCONTENTOFID = R.id.z_main_fl_content;
				ZBOTTOMOFID = R.id.z_main_fl_bottom_footer;
			}
		}else {//默认不设置，，，又不影响其他项目。
			viewbottom.setVisibility(View.VISIBLE);
			ZCONTENTOFID = R.id.z_main_fl_content;
			ZBOTTOMOFID = R.id.z_main_fl_bottom_footer;
		}
	}
	/**
	 * Unlike showHead this does no null check, so it needs doInit to have run through a setContent
	 * call first.
	 */
	public void hiddenHead() {
		rlTitle.setVisibility(View.GONE);
		tvDark.setVisibility(View.GONE);
	}
	public void showHead() {
		if(rlTitle!=null && tvDark!=null) {
			rlTitle.setVisibility(View.VISIBLE);
			tvDark.setVisibility(View.VISIBLE);
		}
	}
	//-----------------基础设施,支持显示网络的正常与否
	public void setContent(int resId, boolean isNetwork) {
		// Order matters: shell layout, then footer style (which fixes ZCONTENTOFID), then view
		// binding, then inflating the screen into the content frame.
		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();//横竖footer两个风格...在zbasemain。xml里面
		currentIsShowNetWork = isNetwork;
		doInit();
		try {
			// Falls back to a fresh lookup by the style-dependent id in case doInit found no
			// content frame.
			if (frameContent == null) {
				frameContent = (FrameLayout) findViewById(ZCONTENTOFID);// 不同的ｉｄ
			}
			View view = getLayoutInflater().inflate(resId, null);
			frameContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContent(int resId) {
		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();//横竖footer两个风格...在zbasemain。xml里面
		doInit();
		try {
			if (frameContent == null) {
				frameContent = (FrameLayout) findViewById(ZCONTENTOFID);// 不同的ｉｄ
			}
			View view = getLayoutInflater().inflate(resId, null);
			frameContent.addView(view);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 
	 * @param resId
	 * @param navType
	 *            0不需要导航，1需要导航菜单
	 * @param checkNo
	 *            第几个菜单选中，0为都不选中
	 */
	public void setContent(int resId, int navType, int checkNo, boolean isNetwork) {
		// Stored before the layout is built so that onResume, which runs after onCreate, can
		// restore this tab selection.
		InitMainApplication.STATICMAP.put("NOW_GROUPRADIO_IS_CHECK_NO", checkNo);
		setContentView(R.layout.z_base_main);
		setCheckOfbottomtype();//横竖footer两个风格...在zbasemain。xml里面
		currentIsShowNetWork = isNetwork;
		// navType 1 hides the title bar and its dark line; any nonzero navType also builds the
		// footer below.
		if(navType==1) {//对应的头部不可见
			
			View headofview = findViewById(R.id.z_main_rl_title);
			headofview.setVisibility(View.GONE);
			TextView zDarkLine = (TextView) findViewById(R.id.z_main_tv_title_bottom); 
			zDarkLine.setVisibility(View.GONE);
		}
		doInit();
		try {
			if (frameContent == null) {
				frameContent = (FrameLayout) findViewById(ZCONTENTOFID);// 不同的ｉｄ
			}
			View view = getLayoutInflater().inflate(resId, null);
			frameContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The footer layout id comes from FOOTER_NAVAGATION_BUTTON_RADIOGROUP; if that key is
		// missing the method returns early and the footer frame stays as the layout left it.
		if (navType != 0) {
			if (InitMainApplication.STATICMAP == null
					|| InitMainApplication.STATICMAP.get("FOOTER_NAVAGATION_BUTTON_RADIOGROUP") == null) {
				return;
			} else {
				FrameLayout frameBottom = (FrameLayout) findViewById(ZBOTTOMOFID);
				if (frameBottom != null) {
					frameBottom.setVisibility(View.VISIBLE);
				}
				
				
				
				View bottomview = null;
				if (frameBottom != null) {
					try {
						bottomview = getLayoutInflater().inflate(
								(Integer) InitMainApplication.STATICMAP
										.get("FOOTER_NAVAGATION_BUTTON_RADIOGROUP"),
								null);
						frameBottom.addView(bottomview);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//按钮的初始化实现
				if(bottomview!=null) {
					initFooterbuttons(navType, checkNo, bottomview);
				}
			}
		}

	}
	//各组的点击事件
	public static void initFooterbuttons(int navType ,int checkNo,View bottomview) {
		// strgo is parallel to the radio buttons and must have at least as many entries; checkNo
		// is 1-based, so checkNo 3 checks the third button and stores strgo[2] under
		// NO_SELECTED_OF_MENU_NO_PACKAGENAME.
		ViewGroup vgbuttons = (ViewGroup) ((ViewGroup) bottomview).getChildAt(0);
		String strgo[] = (String[]) InitMainApplication.STATICMAP.get("FOOTER_NAVAGATION_BUTTON_FUNCTION_ACTIVITYGO");
		
		if(checkNo >0) {
			RadioButton rb = (RadioButton) vgbuttons.getChildAt(checkNo-1);
			rb.setChecked(true);
			InitMainApplication.STATICMAP.put("NO_SELECTED_OF_MENU_NO_PACKAGENAME", strgo[checkNo-1]);//保存对应的包名
		}
		
		for (int i = 0; i < vgbuttons.getChildCount(); i++) {
			// Each button loads its class by name on click and hands a new instance to
			// PhoneUtils.hrefActivity; entries equal to "nil" do nothing, and an unknown class
			// name shows an alert instead.
			final String packageactivity = strgo[i];
			RadioButton rb = (RadioButton) vgbuttons.getChildAt(i);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//启动不同的类
					Class<?> classobj;
					try {
						if(!packageactivity.equals("nil")){//nil的按钮不跳转
							classobj = Class.forName(packageactivity);
							PhoneUtils.hrefActivity(InitMainApplication.RUNNINGContext, classobj.newInstance(),1);
						}else {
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
		// Runs once after all listeners are attached, on every footer setup.
		PhoneUtils.clearactivityBeforeThis();
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// Runs for every key event, whatever its key or action.
		HelpLoadingUtils.closeLoading();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Example with double-press exit on: exitTime starts at 0, so the first press at time
			// t shows the toast and records t; a press at t+1500 is within 2000 ms and closes the
			// app, while one at t+2500 shows the toast again. This branch returns without passing
			// the event to super.
			if (isSecondExit()) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ShowToast.showText("再按一次退出!");
					exitTime = System.currentTimeMillis();
				} else {
					PhoneUtils.closeApp();
				}
				return handled;
			} else {
				// Without double-press exit the activity finishes, picks the push-right transition
				// only when Z_BACK_TO_UPPAGE_ANI is set, and still passes the event to super
				// below.
				finish();
				if(HelpUtils.isnotNull(InitMainApplication.getTmpMap("Z_BACK_TO_UPPAGE_ANI"))) {
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}else {
					overridePendingTransition(0,0);
				}
			}
		}
		handled = super.dispatchKeyEvent(event);
		return handled;
	}

	public TextView getTitleView() {
		return tvTitle != null ? tvTitle : null;
	}

	public void setZTitle(int resId) {
		if (tvTitle != null)
			tvTitle.setText(getString(resId));
	}

	public void setZTitle(String title) {
		if (tvTitle != null && HelpUtils.isnotNull(title))
			tvTitle.setText(title);
	}

	public void hideBack() {
		if (btnBack != null)
			btnBack.setVisibility(View.GONE);
	}

	// 设置标题自动滚动
	public void setTitletextFocus() {
		tvTitle.requestFocus();
	}

	public void setRights(String menuText, View.OnClickListener listener) {// 设置右边的menubutton的监听
		if (btnMenu != null) {
			btnMenu.setCompoundDrawables(null, null, null, null);
			btnMenu.setPadding(0, 15, 5, 15);
			// Empty text hides the button; a one-character text is a key that
			// HelpUtils.getWhichDrabletymenuid maps to a background drawable; longer text is shown
			// as a white label.
			if (menuText.equals("")) {//无按钮
				btnMenu.setVisibility(View.GONE);
				btnMenu.setBackgroundResource(R.color.z_transparent);
			} else { //非空
				if(menuText.length()==1) {//直接为图片
					int whichdraid = (HelpUtils.getWhichDrabletymenuid(menuText));
					btnMenu.setBackgroundResource(whichdraid);
					btnMenu.setVisibility(View.VISIBLE);
					btnMenu.setOnClickListener(listener);
				}else {
					btnMenu.setVisibility(View.VISIBLE);
					btnMenu.setText(menuText);
					btnMenu.setTextColor(getResources().getColor(R.color.z_white));
					btnMenu.setOnClickListener(listener);
				}
			}
		}
	}

	// 显示返回键
	public void showBack() {
		if (btnBack != null)
			btnBack.setVisibility(View.VISIBLE);
	}

	// 设置菜单图
	public void setMenuIcon(int resId) {
		// resId 0 hides the button; otherwise the drawable is sized to its minimum bounds and set
		// as the left compound drawable, and any exception is swallowed.
		try {
			if (btnMenu != null) {
				if (resId == 0) {
					btnMenu.setVisibility(View.GONE);
				} else {
					Drawable icon = getResources().getDrawable(resId);
					icon.setBounds(0, 0, icon.getMinimumWidth(),
							icon.getMinimumHeight());
					btnMenu.setCompoundDrawables(icon, null, null, null);
				}
			}
		} catch (Exception e) {
		}
	}

	// 设置所有信息
	public void setBaseInfo(String title, boolean isShowBack, int menuId,
			View.OnClickListener listener) {
		setZTitle(title);
		if (!isShowBack) {
			hideBack();
		} else {
			showBack();
		}
		// setMenuIcon runs first, then the compound drawables are cleared and menuId, when
		// nonzero, is read as a string resource for the label; a 0 menuId has already hidden the
		// button.
		setMenuIcon(menuId);
		if (btnMenu != null) {
			btnMenu.setCompoundDrawables(null, null, null, null);
			btnMenu.setPadding(0, 15, 5, 15);
			if(menuId!=0) {
				btnMenu.setText(getString(menuId));
			}
			btnMenu.setTextColor(getResources().getColor(R.color.z_white));
			btnMenu.setOnClickListener(listener);
		}
	}

	// 设置所有信息
	public void setBaseInfo(String title, boolean isShowBack, String menuText,
			View.OnClickListener listener) {
		setZTitle(title);
		// Unlike the int overload, a true isShowBack does not call showBack, so the back button
		// keeps its current visibility.
		if (!isShowBack) {
			hideBack();
		}
		if (btnMenu != null) {
			btnMenu.setCompoundDrawables(null, null, null, null);
			btnMenu.setPadding(0, 15, 5, 15);
			if (menuText.equals("")) {// 无按钮
				btnMenu.setVisibility(View.GONE);
				btnMenu.setBackgroundResource(R.color.z_transparent);
			} else { // 非空
				btnMenu.setVisibility(View.VISIBLE);
				btnMenu.setText(menuText);
				btnMenu.setTextColor(getResources().getColor(
						R.color.z_white));
				btnMenu.setOnClickListener(listener);

			}
		}
	}

	public Button getTopMenuView() {
		return btnMenu != null ? btnMenu : null;
	}

	/**
	 * Read by dispatchKeyEvent to choose between double-press quitting and finishing this activity
	 * on back.
	 */
	public boolean isSecondExit() {
		return isSecondExit;
	}

	public void setSecondExit(boolean isSecondExit) {
		this.isSecondExit = isSecondExit;
	}
}
