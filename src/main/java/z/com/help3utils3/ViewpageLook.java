/*
 * Builds an image carousel inside a PicsandcirclePageView. initView loads each image, from a URL
 * through SetImage.set2 or from a file as a bitmap, wraps the views in an adapter inside
 * InfiniteLoopViewPagerAdapter, and adds one indicator view per image. Auto play runs in two
 * stages: startPlay waits 4 s, then a single-thread scheduler runs SlideShowTask every
 * TIME_INTERVAL seconds, and the task's message makes handler advance the pager by one page unless
 * a finger is down. The task, the delay Handler and the scheduler are kept in
 * InitMainApplication's map under keys ending in id, so stopPlay(id) can find and cancel them, and
 * each carousel needs its own id. getCurrentfromCurrent turns raw pager positions into image
 * indexes for the dots and for clicks.
 */
package z.com.help3utils3;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import z.com.systemutils.Thread.SetImage;
import z.com.systemutils.ViewpageLookfunClickinterface;

public class ViewpageLook {
	private Handler mHandler;// 处理图片滑动
	private int sleepTime = 3000;
	public boolean isRun = false;
	/**
	 * True from a press on the pager until its release or cancel; while it is set, mHandler stops
	 * requeueing and handler skips advances.
	 */
	public boolean isDown = false;
	int littleICOwidthandwidth = 16;// Ico大小
	int littleICOwidthandheight = 16;// Ico大小
	int thisdefaultICO = 0;// 默认状态下
	int thischeckICO = 0;// 选中状态下
	private int currentItem = 0; // 当前图片的索引号   
	private InfiniteLoopViewPager viewPager; // 用于轮播的ViewPager     
	private List<View> dotViewsList;// 圆点View集合   
	private List<ImageView> imageViewsList;// 轮播的图片集合    
	private String[] imageViewIds;
	boolean Isshowpageno = true;// 是否显示页码
	private InfiniteLoopViewPagerAdapter pagerAdapter;// 一个PagerAdapter 
	ViewpageLookfunClickinterface thisviewpageLookfunClickinterface;
	private boolean isAutoPlay = true;// 是否自动播放
	private long clickontime=0;
	/**
	 * Seconds between SlideShowTask runs; a positive besidetime replaces the default of 8.
	 */
	int TIME_INTERVAL = 8;// 图片自动轮换时间
	/**
	 * Stays 0 unless cachetime is positive; it is scaled per image into the tag and into the
	 * number passed to SetImage.set2.
	 */
	int CACHEOFSCROLLPICTIME = 0;// 轮播缓存时间

	public void init() {
		// Message 0 advances one page and, while isRun is true and no finger is down, queues the
		// next advance sleepTime ms later; message 1, which the pager sends on release, only
		// queues. The pager clears this Handler's messages on each press.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				case 0:// 循环
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

					if (isRun && isDown == false) {
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				case 1:
					if (isRun && isDown == false) {
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				default:
					break;
				}
			}

		};

	}

	/**
	 * @param ivids
	 *            图片数组
	 * @param viewpage
	 *            图片view父容器
	 *            页码view父容器
	 * @param isshowpageno
	 *            是否显示页码
	 * @param Isshowauto
	 *            是否自动播放
	 * @param defaultICO
	 *            默认页码背景
	 * @param checkICO
	 *            选中页码背景
	 * @param besidetime
	 *            轮换时长
	 * @param littleicowandh
	 *            页码大小
	 * @param cachetime
	 *            缓存时长
	 * @param viewpageLookfunClickinterface
	 *            点击回调接口
	 * @param id
	 *            唯一标示  thetype   排列类型  1：底部矩形
	 * 
	 */
 

	public void initView(String[] ivids, PicsandcirclePageView viewpage, boolean isshowpageno,
			boolean Isshowauto, int defaultICO, int checkICO, int besidetime, int littleicowandh,
			int cachetime,  ViewpageLookfunClickinterface viewpageLookfunClickinterface, int thetype, int id) {
		init();
		thisviewpageLookfunClickinterface = viewpageLookfunClickinterface;
		dotViewsList = new ArrayList<View>();
		imageViewsList = new ArrayList<ImageView>();
		Isshowpageno = isshowpageno;
		if (littleicowandh > 0) {
			littleICOwidthandheight = littleicowandh;
			littleICOwidthandwidth = littleICOwidthandheight;
		}
		if (besidetime > 0) {
			TIME_INTERVAL = besidetime;
		}
		if (cachetime > 0) {
			CACHEOFSCROLLPICTIME = cachetime;// 轮播缓存时间
		}
		isAutoPlay = Isshowauto;
		imageViewIds = ivids;// 轮播图片的地址或路径
		int lengthimg=imageViewIds.length;
		// With exactly two images the array grows to four and the second loop below appends
		// copies, so ["a","b"] gives pages a, b, a, b. The dots and getCurrentfromCurrent still
		// use the original length of 2.
		if(lengthimg==2){
			lengthimg=lengthimg*2;
		}
		ImageView[] imageViews = new ImageView[lengthimg];
		for (int i = 0; i < imageViewIds.length; i++) {
			imageViews[i] = new ImageView(InitMainApplication.getContext());
				if(imageViewIds[i].trim().contains("http:") || imageViewIds[i].trim().contains("https:")){
					
					// Example: a cache time of 10 with i=0 gives tag 10 and 330 for set2; the
					// copies use i+10 instead, so they get 100 and 3300.
					imageViews[i].setTag(CACHEOFSCROLLPICTIME * (i + 1));
					SetImage.set2(imageViews[i], imageViewIds[i].trim(), CACHEOFSCROLLPICTIME * (i + 1) * 33);
				}else {	
					try {
							imageViews[i].setImageBitmap(HelpUtils.getBitmapbyFilePathgood(imageViewIds[i].trim(), 800, 600));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imageViews[i]);
		}
		
		
		if (imageViewIds.length == 2) {
			for (int i = 0; i < imageViewIds.length; i++) {
				imageViews[imageViewIds.length + i] = new ImageView(InitMainApplication.getContext());
					if(imageViewIds[i].trim().contains("http:") || imageViewIds[i].trim().contains("https:")){
						imageViews[imageViewIds.length + i].setTag(CACHEOFSCROLLPICTIME * (i + 10));
						SetImage.set2(imageViews[imageViewIds.length + i], imageViewIds[i].trim(), CACHEOFSCROLLPICTIME * (i + 10) * 33);
					}else {	
						try {
							imageViews[imageViewIds.length + i].setImageBitmap(HelpUtils.getBitmapbyFilePathgood(imageViewIds[i].trim(), SysUtils.getScreenWidth(), SysUtils.getScreenHeight()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				imageViews[imageViewIds.length + i].setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewsList.add(imageViews[imageViewIds.length + i]);
			}
		}

		
		
		PicsandcirclePageView thisviewpage =viewpage;
		// The container layout must hold an InfiniteLoopViewPager with this id, or the cast fails.
		viewPager = (InfiniteLoopViewPager) thisviewpage.findViewById(R.id.z_look_pic_list_go_viewPagerextend);
		MyLoopViewPagerAdatper mvp=new MyLoopViewPagerAdatper();
		pagerAdapter=new InfiniteLoopViewPagerAdapter(mvp);
		// The pager gets mHandler, not handler, so its touch logic clears and requeues mHandler's
		// messages; setting the adapter also moves the pager to the offset start position.
		viewPager.setInfinateAdapter(null,mHandler, pagerAdapter);	
		mvp.notifyDataSetChanged();
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// A finger on the pager holds the auto play until it lifts.
				isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
				switch(action){
				case MotionEvent.ACTION_DOWN:
					clickontime=System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					HelpUtils.p("OnTouchListener =====>>> ACTION_UP");
					long notime=System.currentTimeMillis();
					// A release within 88 ms of its press counts as a tap. A press at 1000 with a
					// release at 1070 reports a click for the mapped image index; a release at
					// 1100 does not.
					if(notime-clickontime<88){
						clickontime=0;  						   
							int position=getCurrentfromCurrent(viewPager.getCurrentItem());
						thisviewpageLookfunClickinterface.returnclick(position);
					}
					break;
				default:
					break;
				}					
				return false;
			}
		});
		

		// 添加页码指示器
		int type = thetype;// 排列类型
		LinearLayout llayout = (LinearLayout) thisviewpage.findViewById(R.id.z_linerlayoutof_seticos_showextend); 
		llayout.removeAllViews();
		if (Isshowpageno) {
			llayout.setVisibility(View.VISIBLE);
		} else {
			llayout.setVisibility(View.GONE);
		}
		// Example: a 16 px dot gives a left margin of 16 / 2 + 2 = 10.
		int marginleft = (littleICOwidthandheight) / 2 + 2;
		if (type == 1) {
			llayout.setPadding(0, 0, 0, 0);
			// Type 1 turns the dots into a bar of equal segments with no gaps, so a width of 1080
			// over 4 images gives 270 each. A width of 0 or below, as with MATCH_PARENT and
			// WRAP_CONTENT, falls back to the window width.
			int marchwidth = thisviewpage.getLayoutParams().width;
			HelpUtils.p(marchwidth+"###");
			if (marchwidth <= 0) {
				marchwidth = SysUtils.getWindowwidth();
			}
			littleICOwidthandwidth = (marchwidth / ivids.length);
			marginleft = 0;
		}

		thisdefaultICO = defaultICO;
		thischeckICO = checkICO;
		if (thischeckICO == 0) {
			thischeckICO = R.drawable.z_dot_black;
		}
		if (thisdefaultICO == 0) {
			thisdefaultICO = R.drawable.z_dot_white;
		}
		for (int i = 0; i < imageViewIds.length; i++) {
			// 创建一个View对象 
			View view = new View(InitMainApplication.getContext());
			// 设置View参数 
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(littleICOwidthandwidth,
					littleICOwidthandheight);
			// 设置View左边间隔
			lp.setMargins(marginleft, 0, 0, 0);
			// The first dot starts checked because the start position maps to image 0.
			if (i == 0) {
				view.setBackgroundResource(thischeckICO);
			} else {
				view.setBackgroundResource(thisdefaultICO);
			}
			view.setLayoutParams(lp);

			// 将View添加到父布局
			llayout.addView(view);
			// 将View添加到View集合中 
			dotViewsList.add(view);
		}
		SlideShowTask slideShowTask = new SlideShowTask();
		// The task is stored before startPlay runs because the delayed start reads it back from
		// the map by id.
		InitMainApplication.setTmpMap("SlideShowTask_SLIDE" + id, slideShowTask);
		if (isAutoPlay) {
			this.startPlay(this.TIME_INTERVAL, id);
		}

	}

	/**
	 * Undoes the pager's offset, where with n images the start position is n * 100000. Example
	 * with n=3: 300004 gives 4 % 3 = 1, and 299999 gives 1 % 3 = 1, then 3 - 1 = 2, so one step
	 * left of the start shows the last image.
	 */
	public int getCurrentfromCurrent(int pos){
		int lstmppos=pos;
		int resultt=pos-(imageViewIds.length*100000);
		if(resultt>0){
			resultt=resultt%imageViewIds.length;
		}else if(resultt<0){
			resultt=((imageViewIds.length*100000-lstmppos)%imageViewIds.length);
			if(resultt>0){
			resultt=Math.abs(imageViewIds.length-resultt);
			}
		}
		return resultt;
	}
	/**
	 *    页面切换监听事件    
	 */
  private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
	  
   boolean tisAutoPlay = false;

   @Override   
   public void onPageScrollStateChanged(int state) {
    switch (state) {   
    case 1:// 手势滑动中
    	tisAutoPlay = false;
     break;   
    case 2:// 界面切换中
     tisAutoPlay = true;
     break;   
    case 0:// 滑动结束

     break;   
    }  
   }

   @Override   
   public void onPageScrolled(int arg0, float arg1, int arg2) {  
	   
    }   
   

   @Override   
   public void onPageSelected(int pos) {
     currentItem = pos;
	   int currentfromCurrent=getCurrentfromCurrent(pos);
	   for (int i = 0; i < dotViewsList.size(); i++) {   
    	   if (i == currentfromCurrent) {
    		   dotViewsList.get(currentfromCurrent).setBackgroundResource(thischeckICO);    			      			  
    	   } else { 
    		   dotViewsList.get(i).setBackgroundResource(thisdefaultICO);
    	   }  
	   }
   }

 }
 

  public class SlideShowTask implements Runnable {

   @Override   
   public void run() {
    // Runs on the scheduler's thread and only hands a message to handler, whose page change runs
    // on the Looper thread that created this ViewpageLook.
    synchronized (viewPager) {
     handler.obtainMessage().sendToTarget(); // 通过Handler切换图片 
    }  
   }

  }
  private android.os.Handler handler = new android.os.Handler() {
	   @Override   
	   public void handleMessage(Message msg) {   
	    super.handleMessage(msg);    
	    if (isDown == false) {
	     // The pager does not remap the two-argument setCurrentItem, so this smoothly moves
	     // exactly one page forward.
	     viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
	    }
	   }

	  };
  private static void startPlay(final int TIME_INTERVAL, final int id) {
	   // Stopping first keeps a restart for the same id from leaving an earlier scheduler running.
	   // With the defaults, the first advance comes about 5 s after start (the 4 s delay plus the
	   // 1 s initial delay), then one every 8 s.
	   stopPlay(id);
	   Handler delayHandler = new Handler();
	   // Stored so stopPlay can cancel the start while it is still waiting.
	   InitMainApplication.setTmpMap("StartPlay_HANDLER" + id, delayHandler);
	   delayHandler.postDelayed(new Runnable() {
	    public void run() {
	     ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	     SlideShowTask sst = (SlideShowTask) InitMainApplication.getTmpMap("SlideShowTask_SLIDE" + id);
	     scheduledExecutorService.scheduleAtFixedRate(sst, 1,TIME_INTERVAL, TimeUnit.SECONDS);
	     InitMainApplication.setTmpMap("ScheduledExecutorService_SERVER" + id, scheduledExecutorService);
	    }  
	   }, 4000);
	  }

  public static void stopPlay(final int id) {
	   ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) InitMainApplication
	     .getTmpMap("ScheduledExecutorService_SERVER" + id);
	   Handler delayHandler = (Handler) InitMainApplication.getTmpMap("StartPlay_HANDLER" + id);
	   if (delayHandler != null) {
		   delayHandler.removeCallbacksAndMessages(null);
	   }
	   // Before startPlay has stored the executor, only the pending start is cancelled.
	   if (scheduledExecutorService != null) {
		   scheduledExecutorService.shutdown();
	   }
	  } 
    
  private class MyLoopViewPagerAdatper extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) { 
			// Views are detached only when there are more than three; with fewer, they stay in the
			// container.
			if (imageViewsList.size() > 3) {
				container.removeView(imageViewsList.get(position));
				}
				}	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		 
			try {
				// Adding a view that still has a parent throws IllegalStateException, which is
				// caught here, and the same view is returned either way.
				container.addView(imageViewsList.get(position), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageViewsList.get(position);
		}

	}
}
