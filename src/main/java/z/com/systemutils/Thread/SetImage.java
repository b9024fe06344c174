package z.com.systemutils.Thread;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.SysUtils;

/**
 * AsynTask异步加载
 *
 */

public class SetImage {
	/**
	 * Last ImageView handed to a set2 variant; each call overwrites it, so it only ever refers to
	 * the most recent view.
	 */
	public static ImageView biv=null;
	/**
	 * Shared across setRemote calls: a later call replaces the views that an earlier,
	 * still-running download will update.
	 */
	public static RemoteViews contentViewthis=null;
	public static int imageid=0;
/**
 * 
 * @param thepath 下载地址
 * @param thepathstoreindir 存储在本地的路径名称
 */
	public static void downFiletoLocal(final String thepath,final String thepathstoreindir){
		try {
			InputStream inpath = getHttpInputStream(thepath);
			// Nothing is saved unless the "cachefileboolean" setting is exactly "true"; the stream
			// is still opened first.
			if (InitMainApplication.getValbyKey("cachefileboolean").equals("true")) {
				if(inpath!=null){
					// A null stream (failed connection) leaves no file behind, because the file is
					// only created after this check.
					File file=HelpUtils.createFile(thepathstoreindir);
		    		downLoadImageOrfile(file,inpath);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	


	/**
		 * 重载一个任务
		 * @param iv 加载到的视图
		 * @param picurl 原图地址
		 * @param cachetime  缓存时间,为33的倍数时先读本地缓存
		 */
	public static void set2(ImageView iv,String picurl,long cachetime){
	    picurl=picurl.trim();
		String path=getpathByurl(picurl);
		// The cache is read only when cachetime is a multiple of 33, the file exists and the URL
		// names an image type; 0 also counts as a multiple.
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 ){
			// The quotient becomes the position key for the file name, e.g. cachetime 66 gives
			// position 2.
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,-100,Integer.parseInt(i+""));
		}else{
			biv=iv;
			biv.setImageBitmap(InitMainApplication.getDefaultbitmap());
			// URLs without a known image extension get only the placeholder and no download.
			if(ishaveFile(picurl)){
			AsynTaskpic task=new AsynTaskpic(picurl,iv,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
					}
				@Override
				public void requestComplete(String result) {
					
					
					}
				@Override
				public void prerequest(){
					
					}


				@Override
				public void everyupdate(int progress) {
					
				}
			},cachetime);
			task.execute();}
		}
	}
	
	
	/**
	 * 重载一个任务
	 * @param iv 加载到的视图
	 * @param picurl 原图地址
	 * @param cachetime  缓存时间,为33的倍数时先读本地缓存
	 * @param defaultpic_id  默认图片ID,一般是你项目里的默认图片地址,如R.drawable.test非加载中的ui样式
	 */
	public static void set2withDefault(ImageView iv,String picurl,long cachetime,int defaultpic_id){
	    picurl=picurl.trim();
		String path=getpathByurl(picurl);
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 ){
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,-100,Integer.parseInt(i+""));
		}else{
			// Zero or a negative id skips the placeholder, so the view keeps whatever it showed
			// before.
			if(defaultpic_id>0){
			biv=iv;
			biv.setImageBitmap(PhoneUtils.readBitMap(InitMainApplication.getContext(), defaultpic_id));
			}
			if(ishaveFile(picurl)){
			AsynTaskpic task=new AsynTaskpic(picurl,iv,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
					}
				@Override
				public void requestComplete(String result) {
					
					
					}
				@Override
				public void prerequest(){
					
					}

				@Override
				public void everyupdate(int progress) {
					
				}
			},cachetime);
			task.execute();
		}
	}}
	
	
	/**
		 * 重载一个任务
		 * @param iv 加载到的视图
		 * @param picurl 原图地址
		 * @param cachetime  缓存时间,为33的倍数时先读本地缓存
		  * @param round 圆角
		 */
	public static void set2(ImageView iv,String picurl,long cachetime,int round){
	    picurl=picurl.trim();
		String path=getpathByurl(picurl);
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 ){
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,round,Integer.parseInt(i+""));
		}else{
			biv=iv;
			biv.setImageBitmap(InitMainApplication.getDefaultbitmap());
			if(ishaveFile(picurl)){
			AsynTaskpic task=new AsynTaskpic(picurl,iv,round,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
					}
				@Override
				public void requestComplete(String result) {
					
					
					}
				@Override
				public void prerequest(){
					
					}

				@Override
				public void everyupdate(int progress) {
					
				}
			},cachetime);
			task.execute();}
		}
	}
	
	/**
	 * 重载一个任务
	 * @param iv 加载到的视图
	 * @param picurl 原图地址
	 * @param cachetime  缓存时间,为33的倍数时先读本地缓存
	 * @param round 圆角
	 * @param cfunction 下载完成后回调,参数为本地缓存路径
	 */
	public static void set2(final ImageView iv,String picurl,long cachetime,int round,CompleteFuncData cfunction){
	    picurl=picurl.trim();
	    final CompleteFuncData cfun=cfunction;
		final String path=getpathByurl(picurl);
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 ){
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,round,Integer.parseInt(i+""));
		}else{
			biv=iv;
			biv.setImageBitmap(InitMainApplication.getDefaultbitmap());
			if(ishaveFile(picurl)){
			AsynTaskpic task=new AsynTaskpic(picurl,iv,round,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
					}
				@Override
				public void requestComplete(String result) {	
					// The callback gets the computed cache path, not the task's result string.
					if(cfun!=null){
						cfun.success(path);
					}
					}
				
				@Override
				public void prerequest(){
					
					}

				@Override
				public void everyupdate(int progress) {
					
				}
			},cachetime);
			task.execute();}
		}
	}
	
	
	/**
	 * 重载一个任务
	 * @param iv 加载到的视图
	 * @param picurl 原图地址
	 * @param cachetime  缓存时间,为33的倍数时先读本地缓存
	 * @param round 圆角
	 * @param defaultpic_id 默认图片ID,一般是你项目里的默认图片地址
	 */
	public static void set2withDefault(ImageView iv,String picurl,long cachetime,int round,int defaultpic_id){
	    picurl=picurl.trim();
		String path=getpathByurl(picurl);
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 ){
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,round,Integer.parseInt(i+""));
		}else{
			if(defaultpic_id>0){
			biv=iv;
			biv.setImageBitmap(HelpUtils.toRoundBitmap(PhoneUtils.readBitMap(InitMainApplication.getContext(), defaultpic_id), round));
			}
			if(ishaveFile(picurl)){
			AsynTaskpic task=new AsynTaskpic(picurl,iv,round,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
					}
				@Override
				public void requestComplete(String result) {
					
					
					}
				@Override
				public void prerequest(){
					
					}


				@Override
				public void everyupdate(int progress) {
					
				}
			},cachetime);
			task.execute();}
		}
	}
	
	
	
	
	
	
	/*带有进度条的加载 
	 * 
	 * */
	public static void set2(ImageView iv,final ProgressBar bar,String picurl,long cachetime){
	    picurl=picurl.trim();
		String path=getpathByurl(picurl);
		if(cachetime%33==0
				&&HelpUtils.isFileExist(path) 
				&&ishaveFile(picurl)
				 )
		{	
			// A cache hit hides the bar at once, since no task will run to hide it.
			bar.setVisibility(View.GONE);
			long i=cachetime/33;
			setPathandurltotmpstatic(path,iv,-100,Integer.parseInt(i+""));
		}else{
			biv=iv;
			biv.setImageBitmap(InitMainApplication.getDefaultbitmap());
			if(ishaveFile(picurl)){
			// No ImageView is given to the task, so the bitmap is set here from the completion
			// callback.
			AsynTaskpic task=new AsynTaskpic(picurl,null,bar,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
				}
				
				@Override
				public void requestComplete(String result) {			
					String myJpgPath = result;
					// "default" marks a load with no usable image; the placeholder stays but the
					// bar is still hidden.
					if(!myJpgPath.equals("default")){
						Bitmap bm=AsynTaskpic.getNetmap();
						if(bm!=null){
							iv.setImageBitmap(bm);
						}
					}
					bar.setVisibility(View.GONE);
				}
				@Override
				public void prerequest(){
					//做一些请求前的处理
					if(bar != null){
						bar.setVisibility(View.VISIBLE);
	            		bar.setProgress(0);
	            		bar.setSecondaryProgress(0);
	            		
	            	}
				}
				@Override
				public void everyupdate(int progress) {
					if(bar != null){
	            		bar.setProgress(progress);
	            		if(progress<100&&progress>0){
	            		// The secondary bar runs 5 ahead of the main one, only while progress is
	            		// strictly between 0 and 100.
	            		bar.setSecondaryProgress(progress+5);
	            		}
	            		
	            		
	            	}
					
				}
			},cachetime);
			task.execute();
		}
	}}

	/*远程通知的调用方法 
	 * 
	 * */
	public static void setRemote(RemoteViews contentView0,int ivid,String picurl,long cachetime,final NotificationManager notificationManager,final int notification_id,final Notification notification){
		picurl=picurl.trim();
		
		contentViewthis=contentView0;
		imageid=ivid;
		contentViewthis.setImageViewBitmap(imageid, InitMainApplication.getDefaultbitmap());
			if(ishaveFile(picurl)){
			// No ImageView is given; the notification's RemoteViews are updated in the callback
			// instead.
			AsynTaskpic task=new AsynTaskpic(picurl,null,new CompleteFunc() {
				@Override
				public void requestError(String result) {
				
				}
				
				@Override
				public void requestComplete(String result) {			
					String myJpgPath = result;
					if(!myJpgPath.equals("default")){
						Bitmap bm=AsynTaskpic.getNetmap();
						if(bm!=null){
							contentViewthis.setImageViewBitmap(imageid, bm);
						}
					}
					// The notification is reposted even when the load failed, so the placeholder
					// image stays on show.
					notificationManager.notify(notification_id, notification);
				}
				@Override
				public void prerequest(){
					
				}
				@Override
				public void everyupdate(int progress) {
					
					
				}
			},cachetime);
			task.execute();
		}}
	
/***
 * 根据url生成本地缓存文件的路径
 * @return 返回图片存储的路径
 */
public static String getpathByurl(String url){
	
	
	String localPath = SysUtils.getSDPath(); 
	String proname="default";
	String fileorpicname="pictmp";
	   try {
		// If either property read throws, "default" and "pictmp" stay in use as the folder names.
		proname=(String) InitMainApplication.getProperties().get("projectnamee");
		fileorpicname=(String) InitMainApplication.getProperties().get("cachefilepath");
	} catch (Exception e1) {
		e1.printStackTrace();
	}
  
  String dir0=localPath+File.separator+proname;
  // The parent folder is made before the child, one level per call.
  HelpUtils.isFilemak(dir0);
	String dir=localPath+File.separator+proname+File.separator+fileorpicname;
	HelpUtils.isFilemak(dir);
	//这里不直接用源url来做文件名
	int extdot = url.lastIndexOf(".");
	String thefilename=HelpUtils.getSfromS(url)+(extdot > url.lastIndexOf("/") ? url.substring(extdot) : "");
	String filePath = dir + File.separator + thefilename;
	return filePath;
}
/***
 * 从本地文件读取图片并显示到iv上，同时记录路径和文件名
 * @param filePath 文件的路径包含文件名称（带后缀名）
 * @param iv 显示的ImageView控件
 * @param thisround 圆角设置，-100 表示不做圆角
 * @param position 记录文件名时使用的序号
 */
public static void setPathandurltotmpstatic(String filePath,ImageView iv,int thisround,int position){
		// Records the most recently shown cached file for other code to read back.
		InitMainApplication.STATICMAP.put("Z_LAST_PIC_PATH", filePath);
		  BitmapFactory.Options opt = new BitmapFactory.Options();
		  Bitmap netmap=HelpUtils.getBitmapbyFilePath(filePath);
		// -100 is the marker for no rounding; any other value, including 0, goes through
		// toRoundBitmap.
		if(thisround==-100){
		  iv.setImageBitmap(netmap);}
		else{
			
			iv.setImageBitmap(HelpUtils.toRoundBitmap(netmap, thisround));
		}
			// Splits on "/" only, so a different File.separator would keep the whole path.
			String thefilename=filePath.substring(filePath.lastIndexOf("/")+1);
			// The key joins the running context's class name with the position, e.g.
			// "...MainActivity_2".
			InitMainApplication.STATICMAP.put(InitMainApplication.RUNNINGContext.getClass().getName()+"_"+position,thefilename);
}
/**
 * 是否包含图片文件格式
 */
public static boolean ishaveFile(String url){
	boolean b=false;
		String s=url.trim().toLowerCase();
		// Matches "> 0", so a URL that begins with the extension does not count; the type may
		// appear anywhere, not only at the end.
		if(s.indexOf(".png")>0
		||s.indexOf(".jpg")>0
		||s.indexOf(".jpeg")>0
		||s.indexOf(".gif")>0
		){
			b=true;
		}
		return b;
}


/*--------像下载图片方法一样，这是下载文件方法------------------*/
	private static void downLoadImageOrfile(File file, InputStream is) {
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(file);
			int len = 0;
			byte buffer[] = new byte[1024 * 4];
			int downsize = 0;
			// Copies 4 KB at a time until end of stream; downsize is tallied but never read.
			while ((len = is.read(buffer)) != -1) {
				fs.write(buffer, 0, len);
				downsize = downsize + len;
			}
			fs.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private static InputStream getHttpInputStream(String urlPath)
			throws IOException {
		URL url = null;
		InputStream is = null;
		try {
			url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Any failure is swallowed and null is returned, so callers must check for null rather
			// than catch.
			if (conn != null) {
				is = conn.getInputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
	
	
}
