/*
 * Shows images from URLs in a swiping pager with a row of dot indicators, optionally advancing on
 * a timer. Nearly all state is static: a constructor records the view in vgthispage and creates
 * the task, adapter and listener, and the static dointData must be called afterwards to fill that
 * view. A scheduled background task advances currentItem and posts to a handler, which moves the
 * pager on the handler's thread. The page listener keeps currentItem and the dots in step with
 * swipes.
 */
package z.com.systemutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.Thread.SetImage;

/**
 * 图片轮播(ViewPager)
 */
public class SlideShowView extends FrameLayout {
	/**
	 * Last constructed instance; initUI inflates the layout into it and finds the pager and dot
	 * row there.
	 */
	static ViewGroup vgthispage=null;
	// 轮播图片数量
	private static int IMAGE_COUNT = 5;
	// 自动轮播的时间间隔
	private static int TIME_INTERVAL = 8;
	// 自动轮播启用开关
	private static boolean isAutoPlay = true;
	// 轮播任务和适配器
	private static SlideShowTask slideShowTask = null;
	private static MyPagerAdapter myPagerAdapter = null;
	public static Context mcontext = null;

	// 轮播的图片View的list
	private static List<ImageView> imageViewsList;
	// 放圆点的View的list
	private static List<View> dotViewsList;

	private static ViewPager viewPager;
	// 当前轮播页
	private volatile int currentItem = 0;
	// 定时任务
	private static ScheduledExecutorService scheduledExecutorService;
	/**
	 * Decides in initUI whether the dot row is visible.
	 */
	static boolean Isshowpageno = true;
	static boolean IsshowAUTO = true;
	static int thisdefaultICO = 0;
	static int thischeckICO = 0;
	/**
	 * Width and height of each dot in pixels; it also sets the gap between dots.
	 */
	static int littleICOwidthandheight = 16;

	/**
	 * Each construction replaces the shared task, adapter and listener, so the timer and listener
	 * then update this instance's currentItem and handler.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vgthispage=this;
		slideShowTask = new SlideShowTask();
		myPagerAdapter = new MyPagerAdapter();
		myPageChangeListener = new MyPageChangeListener();
		
	}

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Must run after a constructor, with a non-null URL array. Zero or negative besidetime and
	 * littleicowandh keep the previous values (8 seconds and 16 pixels by default); zero icon ids
	 * fall back to the bundled black (selected) and white dots. Example: three URLs give
	 * IMAGE_COUNT 3, three pages and three dots, with the first dot selected.
	 */
	public static void dointData(String[] imagesurl, boolean isshowpageno,
			boolean Isshowauto, int defaultICO, int checkICO, int besidetime,
			int littleicowandh) {
		/**
		 * 在这里填充数据的数组，所加载的数据
		 */
		if (besidetime > 0)
			TIME_INTERVAL = besidetime;
		if (littleicowandh > 0)
			littleICOwidthandheight = littleicowandh;
		imagesResIds = imagesurl;
		Isshowpageno = isshowpageno;
		IsshowAUTO = Isshowauto;
		isAutoPlay = IsshowAUTO;
		thisdefaultICO = defaultICO;
		thischeckICO = checkICO;
		if (thischeckICO == 0)
			thischeckICO = R.drawable.z_dot_black;
		if (thisdefaultICO == 0)
			thisdefaultICO = R.drawable.z_dot_white;
		// The count equals the URL count, so the image list and the dot list come out the same
		// length, which onPageSelected relies on.
		IMAGE_COUNT = imagesResIds.length;
		// 初始化图片资源
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
		// 初始化界面
		initUI(mcontext);
		// 开始轮播效果
		if (isAutoPlay) {
			startPlay();
		}
	}

	// 图片地址
	private static String[] imagesResIds = null;

	/**
	 * 开始轮播图切换
	 */
	private static void startPlay() {
		// A new executor is made on every start; an earlier one is shut down first.
		stopPlay();
		// The first advance comes after one second, then one every TIME_INTERVAL seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(slideShowTask, 1,
				TIME_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */

	private static void stopPlay() {
		// 未开启自动轮播时没有定时任务
		if (scheduledExecutorService == null)
			return;
		// Shutdown stops further periodic runs; the field still holds the old executor until
		// startPlay replaces it.
		scheduledExecutorService.shutdown();
		
	}

	/**
	 * 初始化相关Data
	 */
	private static void initUI(Context context) {
		LayoutInflater.from(InitMainApplication.getContext()).inflate(R.layout.z_lookpicscroll_layout_slideshow,
				vgthispage, true);

		for (int i = 0; i < imagesResIds.length; i++) {
			ImageView view = new ImageView(InitMainApplication.getContext());
			// URLs are trimmed before loading, so surrounding spaces in the array are ignored.
			SetImage.set2(view,imagesResIds[i].trim(),30);
			// FIT_XY stretches each image to fill the page whatever its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(view);
			// A click only prints the current page index.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击轮播时触发的事件
					System.out.println("点击了第几个："
							+ viewPager.getCurrentItem());
				}
			});
		}

		LinearLayout llayout = (LinearLayout) vgthispage
				.findViewById(R.id.z_linerlayoutof_seticos_show);
		if (Isshowpageno) {
			llayout.setVisibility(View.VISIBLE);
		} else {
			llayout.setVisibility(View.GONE);
		}

		// 在这里对小圆点进行适配处理
		for (int i = 0; i < IMAGE_COUNT; i++) {
			View view = new View(InitMainApplication.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(littleICOwidthandheight,
					littleICOwidthandheight);
			// Left margin is half the dot size plus 2, e.g. a size of 16 gives 10 pixels between
			// dots.
			lp.setMargins(littleICOwidthandheight / 2 + 2, 0, 0, 0);// 设置间隔
			// The first dot starts selected because the pager opens on page 0.
			if (i == 0)
				view.setBackgroundResource(thischeckICO);
			else
				view.setBackgroundResource(thisdefaultICO);
			view.setLayoutParams(lp);
			llayout.addView(view);
			dotViewsList.add(view);
		}
		viewPager = (ViewPager) vgthispage
				.findViewById(R.id.z_look_pic_list_go_viewPager);

		viewPager.setFocusable(true);
		viewPager.setAdapter(myPagerAdapter);
		viewPager.setOnPageChangeListener(myPageChangeListener);
	}

	/**
	 * Removes each drawable's callback so it no longer refers to its ImageView; IMAGE_COUNT must
	 * not exceed the image list size.
	 */
	private void destoryBitmaps() {
		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();// 获取图片
			if (drawable != null) {
				drawable.setCallback(null);// 解除drawable对View的回调引用
			}
		}
	}

	/**
	 * 轮播切换任务
	 */
	public class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// Locks the same pager as onPageSelected, so a timed step and a swipe don't interleave
			// their updates of currentItem.
			synchronized (viewPager) {
				// An empty list returns early, which also avoids a modulo by zero below.
				if (imageViewsList.size() == 0)
					return;
				// Wraps to the first page: with 3 images, item 2 becomes (2+1)%3 = 0.
				currentItem = (currentItem + 1) % imageViewsList.size();
				// The pager isn't touched here because this runs on the executor thread; the
				// handler moves it.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 更新View的handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the looper of the thread that built the view, since the no-argument Handler
			// binds to it.
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * 适配器
	 * 
	 */
	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		/**
		 * Pages are the pre-built ImageViews, added and removed rather than recreated, and each
		 * view is its own key, which isViewFromObject checks by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViewsList.get(position));
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores what it gets.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 */
	private static MyPageChangeListener myPageChangeListener = null;

	/**
	 * Wraps around at the ends on manual swipes and keeps the dots and currentItem in step with
	 * the shown page.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Shadows the static isAutoPlay; here it records whether the pager has settled since the
		 * last drag began.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// States are ViewPager's: 1 dragging, 2 settling, 0 idle. Idle reached straight after
			// a drag with no settle, on the last or first page, jumps to the other end; idle after
			// settling, from a finished swipe or a timed setCurrentItem, leaves the page as it is.
			switch (arg0) {
			case 1:// 手势滑动中
				isAutoPlay = false;
				break;
			case 2:// 界面切换中
				isAutoPlay = true;
				break;
			case 0:// 滑动结束，即切换完毕或加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			synchronized (viewPager) {
				// Synced under the lock so the next timed step continues from the page the user
				// reached.
				currentItem = pos;
			}
			// Only the dot at pos gets the selected icon; pos stays within the dot list because it
			// matches the page count.
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pos) {
					((View) dotViewsList.get(pos))
							.setBackgroundResource(thischeckICO);
				} else {
					((View) dotViewsList.get(i))
							.setBackgroundResource(thisdefaultICO);
				}
			}
		}

	}
	/**
	 * Public way to stop the timer; auto-play starts again only through dointData, as startPlay is
	 * private.
	 */
	public static void stopPlayScroll(){
		stopPlay();
	}
}
