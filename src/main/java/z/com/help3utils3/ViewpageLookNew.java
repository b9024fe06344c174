/*
 * Builds an auto-advancing image slideshow inside a PicsandcirclePageView. initView turns each
 * source string into a pager page and wraps the pages in an InfiniteLoopViewPagerAdapter, with a
 * row of indicator dots. A string containing http: or https: becomes a WebviewImage, and any other
 * string is decoded as a local file bitmap. getCurrentfromCurrent folds pager positions back to
 * image indexes, and that index drives the dot highlight, the caption read from
 * InitMainApplication.STATICMAP, and the tap callback. Auto play is keyed by an integer id in the
 * application's temp map: initView stores a SlideShowTask there, startPlay later fetches it and
 * runs it on a scheduled executor, and stopPlay cancels both the delayed start and the executor
 * for that id. Each timer tick posts to a Handler, so the page turn happens on that handler's
 * thread and is skipped while a finger is down.
 */
package z.com.help3utils3;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PicsandcirclePageView;
import z.com.systemutils.SysUtils;
import z.com.systemutils.ViewpageLookfunClickinterface;
import z.ui.extend.WebviewImage;

// 对应于PicsandcirclePageView页容器自定义view里的ViewPager
@SuppressLint("HandlerLeak")
public class ViewpageLookNew {

	/**
	 * Delay in milliseconds between the what=0 turns that mHandler re-queues for itself.
	 */
	private int sleepTime = 3000;
	/**
	 * Must be true, with isDown false, for mHandler to queue its next delayed turn.
	 */
	public boolean isRun = false;
	/**
	 * True while a touch gesture is in progress on the pager; handler skips its turn and mHandler
	 * stops re-queuing while it is set.
	 */
	public boolean isDown = false;
	private InfiniteLoopViewPager viewPager;// 滑动view

	/**
	 * Dot width in pixels; equals the height unless thetype 1 stretches it to a share of the pager
	 * width.
	 */
	int littleICOwidthandwidth = 16;// 小圆点宽度
	int littleICOwidthandheight = 16;
	ViewpageLookfunClickinterface thisviewpageLookfunClickinterface;
	private List<LinearLayout> imageViewsList;// 放ImagViews的集合
	private List<View> dotViewsList;// 显示索引点的集合
	/**
	 * Drawable ids for unselected and selected dots; a 0 from the caller is replaced by the white
	 * and black dot drawables.
	 */
	int thisdefaultICO = 0;
	int thischeckICO = 0;
	TextView alt;

	/**
	 * Source strings, each a URL or a local file path; their count, not the page count, sets the
	 * number of dots and the modulus used to map pager positions.
	 */
	private String[] imageViewIds;// 图片资源的IDs
	private InfiniteLoopViewPagerAdapter pagerAdapter;
	private int currentItem = 0;
	/**
	 * The id passed to initView; it suffixes the STATICMAP caption key so several slideshows keep
	 * separate captions.
	 */
	private int mathOfid = 0;

	/** 显示出点点 */
	boolean Isshowpageno = true;
	private boolean isAutoPlay = true;// 是否播放
	/**
	 * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private long clickontime = 0;// 点击在图片上
	/**
	 * Period in seconds for the scheduled SlideShowTask; replaced by besidetime when that is
	 * positive.
	 */
	int TIME_INTERVAL = 8;// 多少秒播放一次幻灯片
	int CACHEOFSCROLLPICTIME = 0;// 缓存幻灯片的错误时间

	/**
	 * Creates the Handler handed to the pager. Message 0 turns one page and re-queues itself after
	 * sleepTime, while message 1 only re-queues, so a sender can restart the loop without an
	 * immediate turn.
	 */
	public void init() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,
							true);
					if (isRun && !isDown) {
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				case 1:
					if (isRun && !isDown) {
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				}
			}
		};
	}

	/**
	 * Builds all pages and dots and may start auto play; it calls init first because the pager is
	 * given mHandler below. besidetime, littleicowandh and cachetime only take effect when
	 * positive.
	 */
	@SuppressLint("ResourceAsColor") 
	public void initView(String[] ivids, PicsandcirclePageView viewpage,
			boolean isshowpageno, boolean Isshowauto, int defaultICO,
			int checkICO, int besidetime, int littleicowandh, int cachetime,
			ViewpageLookfunClickinterface viewpageLookfunClickinterface,
			int thetype, int id1) {
		init();
		mathOfid = id1;
		thisviewpageLookfunClickinterface = viewpageLookfunClickinterface;
		dotViewsList = new ArrayList<View>();
		imageViewsList = new ArrayList<LinearLayout>();
		Isshowpageno = isshowpageno;

		// A positive littleicowandh makes the dots square at that size; 0 or less keeps 16 by 16.
		if (littleicowandh > 0) {
			littleICOwidthandheight = littleicowandh;
			littleICOwidthandwidth = littleICOwidthandheight;
		}

		if (besidetime > 0) {
			TIME_INTERVAL = besidetime;
		}
		if (cachetime > 0) {
			CACHEOFSCROLLPICTIME = cachetime;
		}

		this.isAutoPlay = Isshowauto;

		this.imageViewIds = ivids;

		// 幻灯片个数
		int lengthimg = this.imageViewIds.length;
		// 如果幻灯片个数为2，则变为4个 - 要不有异常面BUG
		if (lengthimg == 2) {
			// Only the array slot count doubles here; pages 0 and 1 are built in the first loop
			// and their copies at 2 and 3 in the second.
			lengthimg = lengthimg * 2;
		}
		LinearLayout[] layouts = new LinearLayout[lengthimg];
		for (int i = 0; i < this.imageViewIds.length; i++) {
			// Each page is a white full-size LinearLayout, so a page whose image fails to load
			// still exists and the page count stays aligned with the source array.
			layouts[i] = new LinearLayout(InitMainApplication.getContext());
			layouts[i].setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams paramlay1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			// 是网址加载
			if (this.imageViewIds[i].trim().contains("http:") || this.imageViewIds[i].trim().contains("https:")) {
				// The trimmed string is shown in a WebviewImage nested in an extra layout.
				LinearLayout layouts2 = new LinearLayout(
						InitMainApplication.getContext());
				layouts2.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams paramlay2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				// webview显示页面
				WebviewImage wv = new WebviewImage(
						InitMainApplication.getContext(), null);
				// The same tag is given to setTag and to setSrc, tying the web view to this load.
				int mvTag = HelpUtils.getIntOnlyOne() * 33;
				wv.setTag(mvTag);
				LinearLayout.LayoutParams paramlay3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				wv.setLayoutParams(paramlay3);
				wv.setSrc(this.imageViewIds[i].trim(), "0px", "0px", mvTag);
				layouts2.addView(wv, paramlay2);
				layouts[i].addView(layouts2, paramlay1);
			}
			// 本地文件图片
			else {
				try {
					ImageView newimageview = new ImageView(
							InitMainApplication.getContext());
					// Local images are decoded to at most screen size and stretched with FIT_XY; a
					// decode exception is printed and leaves the page blank white.
					newimageview.setImageBitmap(HelpUtils
							.getBitmapbyFilePathgood(this.imageViewIds[i]
									.trim(), SysUtils.getScreenWidth(),
									SysUtils.getScreenHeight()));
					newimageview.setScaleType(ImageView.ScaleType.FIT_XY);
					layouts[i].addView(newimageview, paramlay1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			this.imageViewsList.add(layouts[i]);
		}
		// 如果幻灯片个数为2，则变为4个 - 要不有异常面BUG
		if (this.imageViewIds.length == 2) {
			// Copies are built as new views rather than reusing layouts[0] and layouts[1], because
			// an Android view can have only one parent and the pager holds all four pages.
			for (int i = 0; i < this.imageViewIds.length; i++) {
				layouts[this.imageViewIds.length + i] = new LinearLayout(
						InitMainApplication.getContext());
				layouts[this.imageViewIds.length + i]
						.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams paramlay1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				// 是网址加载
				if (this.imageViewIds[i].trim().contains("http:") || this.imageViewIds[i].trim().contains("https:")) {
					LinearLayout layouts2 = new LinearLayout(
							InitMainApplication.getContext());
					layouts2.setBackgroundColor(Color.WHITE);
					LinearLayout.LayoutParams paramlay2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					// webview显示页面
					WebviewImage wv = new WebviewImage(
							InitMainApplication.getContext(), null);
					int mvTag = HelpUtils.getIntOnlyOne() * 33;
					wv.setTag(mvTag);
					LinearLayout.LayoutParams paramlay3 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					wv.setLayoutParams(paramlay3);
					wv.setSrc(this.imageViewIds[i].trim(), "0px", "0px", mvTag);
					layouts2.addView(wv, paramlay2);
					layouts[this.imageViewIds.length + i].addView(layouts2,
							paramlay1);
				}
				// 本地文件图片
				else {
					try {
						ImageView newimageview = new ImageView(
								InitMainApplication.getContext());
						newimageview.setImageBitmap(HelpUtils
								.getBitmapbyFilePathgood(
										this.imageViewIds[i].trim(),
										SysUtils.getScreenWidth(),
										SysUtils.getScreenHeight()));
						newimageview.setScaleType(ImageView.ScaleType.FIT_XY);
						layouts[this.imageViewIds.length + i].addView(
								newimageview, paramlay1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				this.imageViewsList
						.add(layouts[this.imageViewIds.length + i]);
			}
		}
		viewPager = (InfiniteLoopViewPager) viewpage.findViewById(R.id.z_look_pic_list_go_viewPagerextend);

		MyLoopViewPagerAdatper mvp = new MyLoopViewPagerAdatper();
		// The plain adapter over imageViewsList is wrapped so the pager can scroll endlessly, and
		// mHandler is passed to the pager along with it.
		pagerAdapter = new InfiniteLoopViewPagerAdapter(mvp);
		viewPager.setInfinateAdapter(null, mHandler, pagerAdapter);
		// 通知
		mvp.notifyDataSetChanged();
		pagerAdapter.notifyDataSetChanged();
		// 为viewpager增加一个监听器
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// A finger on the pager holds the auto play until it lifts.
				isDown = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					clickontime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					HelpUtils.p("OnTouchListener =====>>> ACTION_UP");
					long notime = System.currentTimeMillis();
					// An ACTION_UP within 88 ms of ACTION_DOWN counts as a tap and reports the
					// image index, not the raw position, so with two images a tap on either copy
					// reports 0 or 1.
					if ((notime - clickontime) < 88) {
						clickontime = 0;
						int position = getCurrentfromCurrent(viewPager
								.getCurrentItem());
						thisviewpageLookfunClickinterface.returnclick(position);
					}
					break;
				}
				// Returning false lets the pager still handle the event, so swiping keeps working.
				return false;
			}
		});


		LinearLayout llayout;
		// thetype 2 puts the dots in the extended icon row and shows the caption text; other types
		// use the bottom layout.
		if (thetype == 2) {
			llayout = (LinearLayout) viewpage
					.findViewById(R.id.z_linerlayoutof_seticos_showextend);
		} else {
			llayout = (LinearLayout) viewpage.findViewById(R.id.z_linerlayoutof_bottom_layout);
		}

		// Old dots are cleared so a repeated initView does not stack a second row.
		llayout.removeAllViews();
		if (Isshowpageno) {
			llayout.setVisibility(View.VISIBLE);
		} else {
			llayout.setVisibility(View.GONE);
		}
		// With the default 16 px dots this gives a 10 px left margin.
		int marginleft = (littleICOwidthandheight / 2) + 2;// 小圆点左右间隔距离
		if (thetype == 1) {
			llayout.setPadding(0, 0, 0, 0);
			// thetype 1 turns the dots into a segmented bar with no margin: 1080 px over 4 images
			// gives 270 px each. A width of 0 or less, such as a match or wrap setting, falls back
			// to the window width.
			int marchwidth = viewpage.getLayoutParams().width;
			HelpUtils.p(marchwidth + "###");

			if (marchwidth <= 0) {
				marchwidth = SysUtils.getWindowwidth();
			}
			littleICOwidthandwidth = (int) (marchwidth / ivids.length);
			marginleft = 0;
		}
		if (thetype == 2) {
			alt = (TextView) viewpage
					.findViewById(R.id.z_linerlayoutof_text_data);
			View Linerlayoutof_bottom_layout = (View) viewpage.findViewById(R.id.z_linerlayoutof_bottom_layout);
			alt.setVisibility(View.VISIBLE);
			Linerlayoutof_bottom_layout.setBackgroundColor(InitMainApplication.getContext().getResources().getColor(R.color.z_black_2));
		}

		thisdefaultICO = defaultICO;
		thischeckICO = checkICO;

		// 选中的圆点
		if (this.thischeckICO == 0) {
			this.thischeckICO = R.drawable.z_dot_black;// 黑色点点
		}
		// 没有选中的圆点
		if (this.thisdefaultICO == 0) {
			this.thisdefaultICO = R.drawable.z_dot_white; // 白色点点
		}
		// 创建底部指示器(小圆点)
		for (int i = 0; i < this.imageViewIds.length; i++) {
			// 实例化小圆点View
			View view = new View(InitMainApplication.getContext());
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					this.littleICOwidthandwidth, this.littleICOwidthandheight);
			lp.setMargins(marginleft, 0, 0, 0);
			if (i == 0) {
				// Only the first caption is shown at start; the array under this key is indexed by
				// image index, and later captions are set in onPageSelected.
				if (InitMainApplication.STATICMAP.get("Z_VIEWPAGELOOK_PICS_OF_ALT"
						+ mathOfid) != null) {
					String[] strsalt = (String[]) InitMainApplication.STATICMAP
							.get("Z_VIEWPAGELOOK_PICS_OF_ALT" + mathOfid);
					if (this.alt != null) {
						this.alt.setText(strsalt[0]);
					}
				}
				view.setBackgroundResource(thischeckICO);// 选中
			} else {
				view.setBackgroundResource(thisdefaultICO);// 默认
			}
			// 设置布局
			view.setLayoutParams(lp);
			llayout.addView(view);
			this.dotViewsList.add(view);
		}

		// 保存轮播任务，供startPlay取用
		SlideShowTask slideShowTask = new SlideShowTask();
		// The task is stored rather than passed because startPlay is static and fetches it by id.
		InitMainApplication.setTmpMap("SlideShowTask_SLIDE" + id1, slideShowTask);

		if (this.isAutoPlay) {
			// startPlay receives the id, so a later start with the same id replaces this timer.
			startPlay(TIME_INTERVAL, id1);
		}
	}

	// viewpager的中数据对应的位置
	public int getCurrentfromCurrent(int pos) {
		int lstmppos = pos;
		// Position is measured from a base of image count times 100000 and reduced modulo the
		// image count. With 3 images the base is 300000: 300004 gives 4 % 3 = 1, and 299998 gives
		// (300000 - 299998) % 3 = 2, then 3 - 2 = 1. The base itself gives 0.
		int resultt = lstmppos - (this.imageViewIds.length * 100000);
		if (resultt > 0) {
			resultt = (int) (resultt % this.imageViewIds.length);
		} else if (resultt < 0) {
			// resultt = (max - real)%size
			resultt = (this.imageViewIds.length * 100000 - lstmppos)
					% this.imageViewIds.length;
			// An exact multiple below the base leaves 0, which must not become the image count.
			if (resultt > 0) {
				resultt = Math.abs(this.imageViewIds.length - resultt);
			}
		}
		return resultt;
	}

	private Handler mHandler;

	private class MyLoopViewPagerAdatper extends PagerAdapter {

		public int getCount() {
			return imageViewsList.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 点开的图片销毁。避免内存
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three or fewer pages the views stay attached; two images become four pages, so
			// they are removed normally.
			if (imageViewsList.size() > 3) {
				container.removeView(imageViewsList.get(position));
			}
		}

		public Object instantiateItem(ViewGroup container, int position) {
			try {
					// Adding a view that already has a parent throws, which happens for kept pages
					// and is caught here; the view is still returned as the page key for
					// isViewFromObject.
					container.addView(imageViewsList.get(position), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageViewsList.get(position);
		}
	}

	// 滑动监听
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		boolean tisAutoPlay = false;

		public MyPageChangeListener() {
		}

		// 分别对应着事件条用的顺序
		// 先按下滑动后抬起，0->2->0 拖动失败
		// 先按下滑动释放，0->1->2->0 拖动
		// 先滑动在按住拖动到释放：0->1->2->0
		
		/*
		 * SCROLL_STATE_IDLE：标识没有滚动
		 * SCROLL_STATE_DRAGGING：标识用户按住当前页面并拖动的状态
		 * SCROLL_STATE_SETTLING：标识当前页面手指已经抬起，还在自动滑动的状态
		 */
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 1:// 手势滑动，开始播放图片，切换到手动播放
				tisAutoPlay = false;
				break;
			case 2:// 手势抬起
				tisAutoPlay = true;
				break;
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int pos) {
			// currentItem keeps the raw pager position; the dots and caption use the folded image
			// index.
			currentItem = pos;
			int currentfromCurrent = getCurrentfromCurrent(pos);
			// Every dot is reset on each selection, so exactly one stays highlighted.
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == currentfromCurrent) {
					dotViewsList.get(currentfromCurrent).setBackgroundResource(
							thischeckICO);
					if (InitMainApplication.STATICMAP.get("Z_VIEWPAGELOOK_PICS_OF_ALT"
							+ mathOfid) != null) {
						String[] strsalt = (String[]) InitMainApplication.STATICMAP
								.get("Z_VIEWPAGELOOK_PICS_OF_ALT" + mathOfid);
						if (alt != null) {
							alt.setText(strsalt[currentfromCurrent]);
						}
					}
				} else {
					dotViewsList.get(i).setBackgroundResource(thisdefaultICO);
				}
			}
		}
	}


	// 轮播任务：通知handler切换到下一页
	public class SlideShowTask implements Runnable {
		public void run() {
			// Runs on the executor's thread, so it only posts a message; the page turn itself
			// happens in handler.
			synchronized (viewPager) {
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Created with the object, so it is bound to the constructing thread's looper; it ignores
	 * msg.what and turns one page unless a finger is down.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isDown) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
		}
	};

	// 开始轮播线程：延迟4秒后启动，每隔TIME_INTERVAL秒切换一次
	private static void startPlay(final int TIME_INTERVAL, final int id) {
		// Stopping first keeps repeated starts for the same id from stacking timers.
		stopPlay(id);
		// The delayed start is posted on the calling thread and stored under the id, so stopPlay
		// can cancel it before it fires.
		Handler delayHandler = new Handler();
		InitMainApplication.setTmpMap("StartPlay_HANDLER" + id, delayHandler);
		delayHandler.postDelayed(new Runnable() {
			
			public void run() {
				
				// The first tick comes 1 second after the 4000 ms delay, then every TIME_INTERVAL
				// seconds: with the default 8 that is 5, 13, 21 seconds after startPlay.
				ScheduledExecutorService scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				// 第1秒开始执行
				// TIME_INTERVAL秒后再执行第二次 每隔TIME_INTERVAL秒执行一次
				SlideShowTask sst = (SlideShowTask) InitMainApplication.getTmpMap("SlideShowTask_SLIDE" + id);
				scheduledExecutorService.scheduleAtFixedRate(sst, 1, TIME_INTERVAL,
						TimeUnit.SECONDS);
				// The executor is stored under id so that stopPlay can shut it down later.
				InitMainApplication.setTmpMap("ScheduledExecutorService_SERVER" + id, scheduledExecutorService);
			}
		}, 4000);
	}

	/**
	 * 停止轮播图切换
	 */
	public static void stopPlay(int id) {
			ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) InitMainApplication.getTmpMap(
					"ScheduledExecutorService_SERVER" + id);
			Handler delayHandler = (Handler) InitMainApplication.getTmpMap("StartPlay_HANDLER" + id);
			// Removing all callbacks cancels a start still inside its 4000 ms delay, so no
			// executor gets created.
			if (delayHandler != null) {
				delayHandler.removeCallbacksAndMessages(null);
			}
			if (scheduledExecutorService != null) {
				// shutdown stops the periodic ticks; the map entries stay, so a later stopPlay
				// repeats these calls with no further effect.
				scheduledExecutorService.shutdown();
			}
	}

}
