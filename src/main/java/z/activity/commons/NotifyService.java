/*
 * Posts or refreshes one custom-layout status-bar notification per id, built from the string
 * extras of each start intent. onStartCommand reads the extras, resolves the activity class to
 * open, and checks InitMainApplication.STATICMAP to learn whether the id has been seen before.
 * setAllMessages then either builds a new Notification or reuses the stored one. It raises a
 * per-id counter, fills the text views and shows either a remote picture or a default bitmap. A
 * receiver for the action STOPOFSERVERNOTIFY is registered once, guarded by the static
 * ISREGISTSOCKETBOARD flag, and stops the service when it gets cmd "close".
 */
package z.activity.commons;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.DateUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.SysUtils;
import z.com.systemutils.Thread.SetImage;

/**
 * 简单的通知文本信息<br>
 * 带一个图标.....1个标题.....1个普通显示文字...1个图片....一个跳转activity...<br>
 *
 */
public class NotifyService extends Service{
	SocketCloseReceiver cmdReceiver;
	RemoteViews contentView;
	/**
	 * Cleared whenever the service stops on a close command or on a failed start.
	 */
	boolean flag=true;
	String title="";
	String message="";
	String picurl="";
	String params="";
	Class classobj=null;
	private  NotificationManager notificationManager;
	 private Notification notification;
	 private Intent updateIntent;
	  private PendingIntent pendingIntent;
	  
	  /**
	   * Also used as the PendingIntent request code and as the prefix of the STATICMAP keys id,
	   * id+"Notify" and id+"Notify_of_ID_count".
	   */
	  private int notification_id=1;//notification的id值.....一个id....只显示一个通知栏
	  boolean isNewNotification=true;
	  
	    /**
	     * With the same request code, FLAG_UPDATE_CURRENT replaces the extras of the existing
	     * PendingIntent, so the latest params reach the activity.
	     */
	    int fagis=PendingIntent.FLAG_UPDATE_CURRENT;//只刷新 ......不取消
	  
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		// The receiver is unregistered only while the shared flag says it is registered. Resetting
		// the flag lets a later start register it again.
		if(InitMainApplication.ISREGISTSOCKETBOARD)
		{
			InitMainApplication.ISREGISTSOCKETBOARD=false;
			unregisterReceiver(cmdReceiver);
		}
		
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent arg0) {
		// Started only, never bound.
		return null;
	}
	//用于接收通知............
	private class SocketCloseReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a cmd extra gives null here, and trim then throws
			// NullPointerException.
			String cmd=intent.getStringExtra("cmd");
			if(cmd.trim().equals("close"))
			{
				flag=false;
				// stopSelf leads to onDestroy, which unregisters this receiver.
				stopSelf();
				SysUtils.p("注销服务成功");
				PhoneUtils.clearactivity();
			}
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try{
			//////拿参数
			message=intent.getStringExtra("message");//通知栏内容
			title=intent.getStringExtra("title");//通知......大部分....应该用这个
			picurl=intent.getStringExtra("picurl");//下载图片地址
			params=intent.getStringExtra("params");//传递到通知界面的参数
			// The extra must be a decimal string. If it is missing or not numeric, parseInt
			// throws, and the outer catch tears the receiver down.
			notification_id=Integer.parseInt(intent.getStringExtra("notification_id"));//notification的id值
			// Must be a fully qualified class name; if the extra is missing, trim throws into the
			// outer catch.
			String classofnamepackage=intent.getStringExtra("classpackage").trim();//存放activity完整包名的值!!!!!!!!!
			try {
				 classobj = Class.forName(classofnamepackage);
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// A missing or empty class-name entry under the id key marks the first notification
			// for that id. The class name is stored so that later starts with the same id take the
			// update branch.
			if(InitMainApplication.STATICMAP.get(notification_id+"")==null||InitMainApplication.STATICMAP.get(notification_id+"").equals(""))
			{
				///说明这是一个第一次的通知内容....应直接出现通知栏
				InitMainApplication.STATICMAP.put(notification_id+"", classofnamepackage);
				isNewNotification=true;
			}
			else
			{
				isNewNotification=false;
			}
			// isNewNotification must already be set here, since setAllMessages chooses its branch
			// from it.
			createNotification();//创建新的通知或添加通知
			
			if(!InitMainApplication.ISREGISTSOCKETBOARD)//注册广播
			{
				SysUtils.p("注册服务通知");
				cmdReceiver=new SocketCloseReceiver();
				IntentFilter filter=new IntentFilter();
				filter.addAction("STOPOFSERVERNOTIFY");
				registerReceiver(cmdReceiver, filter);
				InitMainApplication.ISREGISTSOCKETBOARD=true;
			}
		
		}catch(Exception e)
		{
			// After any exception the receiver is unregistered and the service stopped, but only
			// if the shared flag is set; otherwise only the stack trace is printed.
			if(InitMainApplication.ISREGISTSOCKETBOARD)
			{
				InitMainApplication.ISREGISTSOCKETBOARD=false;
				unregisterReceiver(cmdReceiver);
				stopSelf();
				flag=false;
			}
			e.printStackTrace();
		}
		
		// Returns the default Service start mode.
		return super.onStartCommand(intent, flags, startId);
	}
	 //下面需要再通知栏显示通知信息
	  public void createNotification() {
	        notificationManager = (NotificationManager) this
	                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	        setAllMessages();
	    }
	 public void setAllMessages()
	    {
	    	// The new Notification is stored under id+"Notify" so that later starts with the same
	    	// id reuse the same object. The counter starts at 1.
	    	if(isNewNotification)//第一次通知...或新的.........
	    	{
	    		notification = new Notification();
	        	contentView = new RemoteViews(getPackageName(),
	        			R.layout.z_notification_message);
	    		updateIntent = new Intent(this,classobj);
	            updateIntent.putExtra("params", params);
	    		pendingIntent = PendingIntent.getActivity(this, notification_id,
	    				updateIntent, fagis);
	    		
	        	notification.contentView = contentView; 
	        	notification.contentIntent = pendingIntent;
	        	
	        	InitMainApplication.STATICMAP.put(notification_id+"Notify",notification);////////////----放入静态map中
	        	contentView.setTextViewText(R.id.z_notificationMessage_count, 1+"");
	        	InitMainApplication.STATICMAP.put(notification_id+"Notify_of_ID_count", 1);
	    	}
	    	else //说明改查数据.....
	    	{
	    		// Reads the object stored by the new branch. A fresh RemoteViews is attached so
	    		// that the texts set below replace the old content.
	    		notification=(Notification) InitMainApplication.STATICMAP.get(notification_id+"Notify");
	    		contentView = new RemoteViews(getPackageName(),
	        			R.layout.z_notification_message);
	    		notification.contentView = contentView; 
	    		updateIntent = new Intent(this,classobj);
	            updateIntent.putExtra("params", params);
	    		pendingIntent = PendingIntent.getActivity(this, notification_id,
	    				updateIntent, fagis);
	    		notification.contentIntent = pendingIntent;
	    		//改查......通知上面的data
	    		int oldcount=Integer.parseInt(InitMainApplication.STATICMAP.get(notification_id+"Notify_of_ID_count").toString());
	    		int nowhowcount=oldcount+1;
	    		InitMainApplication.STATICMAP.put(notification_id+"Notify_of_ID_count", nowhowcount);
	    		contentView.setTextViewText(R.id.z_notificationMessage_count, nowhowcount+"");
	    	}
	    	
	    	// The settings from here on apply to both branches. Assigning flags replaces any
	    	// earlier flags with auto-cancel on tap.
	    	notification.defaults = Notification.DEFAULT_SOUND;//默认声音
	    	notification.icon=InitMainApplication.getDefaultofpic();//设定通知的图标
	    	notification.tickerText =title;//通知......大部分....应该用这个
	    	//从通知打开之后........
	    	notification.flags=Notification.FLAG_AUTO_CANCEL;
	    	
	    	contentView.setTextViewText(R.id.z_notificationMessage, title);
	    	contentView.setTextViewText(R.id.z_notificationMessagecontent, message);
	    	String time=DateUtils.shortFormatDate01(System.currentTimeMillis());//通知时间
	    	contentView.setTextViewText(R.id.z_notificationtime, time);
	    	
	        // notify is called only in the else branch. With a picture URL, the view, the manager,
	        // the id and the notification are passed to SetImage.setRemote instead.
	        if(picurl!=null &&!picurl.trim().equals(""))//有图片地址....加载图片
	        {
	        	SetImage.setRemote(contentView, R.id.z_notificationImage, picurl, 10L, notificationManager,notification_id, notification);
	        }
	        else
	        {
	            contentView.setImageViewBitmap(R.id.z_notificationImage, InitMainApplication.getDefaultbitmap());////// 默认图片	
	            notificationManager.notify(notification_id, notification);
	        }
	    }
}
