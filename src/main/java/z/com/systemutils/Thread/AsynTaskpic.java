/*
 * Downloads an image from a URL on a background thread and caches it as a file in the app cache
 * directory, recording a fetch time for each URL in the CACHES table. A cached file is decoded
 * instead of downloading when it is younger than the cache time, or whenever the device is
 * offline. The decoded bitmap goes into the static netmap and into the application temp map under
 * the file name plus "_BITMAP". onPostExecute looks it up by the returned name and may set it on
 * the view. The CompleteFunc callback gets the start, progress percentages and the result.
 */
package z.com.systemutils.Thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.SysUtils;

/**
 * 异步下载图片，并按缓存时间使用本地缓存
 */
public class AsynTaskpic extends AsyncTask<Integer, Integer, String> {
	/**
	 * Trimmed at construction; it is both the CACHES key and the download address.
	 */
	private String url;
	/**
	 * Callback of this task for progress and completion.
	 */
	private CompleteFunc  func;
	/**
	 * Cache lifetime in milliseconds, compared with the age of the stored ctime.
	 */
	private long time;
	/**
	 * Static, so it holds the last bitmap decoded by any task; getNetmap returns it.
	 */
	public static Bitmap netmap;
	/**
	 * Both counters are static and shared by every running task; fileallsize comes from the last
	 * connection opened.
	 */
	static int downsize = 0;
	static int fileallsize = 0;
	ImageView thisimageview = null;
	ProgressBar thisbar = null;
	/**
	 * -100 means no rounding; any other value is passed to toRoundBitmap.
	 */
	int thisround = -100;
	/**
	 * timepri is in minutes; a negative value falls back to the "cachefiletime" property, and to
	 * 24 hours (86,400,000 ms) if that is missing or not an integer.
	 */
	public AsynTaskpic(String url2, ImageView imageviewpri,
			int roundp, CompleteFunc funcpri, long timepri) {
		if(imageviewpri!=null){
			thisimageview=imageviewpri;
		}
		thisround = roundp;

		url = url2.trim(); 
		func = funcpri;
		long defaulttime = 0;
		// timepri is long, so timepri * 60 * 1000 is long; for example 30 gives 1,800,000.
		if (timepri != -1 && timepri >= 0) {
			defaulttime = timepri * 60 * 1000;

		} else {
			try {
				defaulttime = Integer.parseInt(((String) InitMainApplication
						.getProperties().get("cachefiletime")).trim())
						* 60L * 1000;
				time = defaulttime;
			} catch (NumberFormatException e) {
				defaulttime = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			} catch (Exception e) {
				defaulttime = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			}

		}
		time = defaulttime;
	}

	/**
	 * Same cache-time rules as the rounding constructor; thisround stays -100, so no rounding is
	 * applied.
	 */
	public AsynTaskpic(String url2, ImageView imageviewpri,
			ProgressBar bar, CompleteFunc funcpri, long timepri) {
		if(imageviewpri!=null){
			thisimageview=imageviewpri;
		}
		if (bar!=null) {
			thisbar = bar;
		}
		url = url2.trim();
		func = funcpri;
		long defaulttimes = 0;
		if (timepri != -1 && timepri >= 0) {
			defaulttimes = timepri * 60 * 1000;

		} else {
			
			try {
				defaulttimes = Integer.parseInt(((String) InitMainApplication
						.getProperties().get("cachefiletime")).trim())
						* 60L * 1000;
				time = defaulttimes;
			}catch (NumberFormatException e) {
				defaulttimes = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			} catch (Exception e) {
				defaulttimes = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			}

		}
		time = defaulttimes;
	}

	/**
	 * Variant with neither progress bar nor rounding; cache time follows the same rules.
	 */
	public AsynTaskpic(String url2, ImageView imageviewpri,
			CompleteFunc funcpri, long timepri) {
		if(imageviewpri!=null){
			thisimageview=imageviewpri;
		}
		url = url2.trim();
		func = funcpri;
		long defaulttime = 0;
		if (timepri != -1 && timepri >= 0) {
			defaulttime = timepri * 60 * 1000;

		} else {
			try {
				defaulttime = Integer.parseInt(((String) InitMainApplication
						.getProperties().get("cachefiletime")).trim())
						* 60L * 1000;
			} catch (NumberFormatException e) {
				defaulttime = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			} catch (Exception e) {
				defaulttime = 24 * 60 * 60 * 1000;
				e.printStackTrace();
			}

		}
		time = defaulttime;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String rootdir = SysUtils.getSDPath();
		String projectnamee = "default";
		try {
			projectnamee = (String) InitMainApplication.getProperties()
					.get("projectnamee");
			String cachefilepath = (String) InitMainApplication.getProperties().get(
					"cachefilepath");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// A .nomedia file in this directory keeps the Android media scanner from indexing its
		// images.
		String progectSDKdir = rootdir + File.separator + projectnamee;
		HelpUtils.isFilemak(progectSDKdir);
		try {
			new File(progectSDKdir, ".nomedia").createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		String cachedir = HelpUtils.getcacheDirect();
		HelpUtils.isFilemak(cachedir);
		// The cache name keeps the extension of the URL's last path segment, or none without ".".
		int extdot = url.lastIndexOf(".");
		String thefilename=HelpUtils.getSfromS(url)+(extdot > url.lastIndexOf("/") ? url.substring(extdot) : "");
		String thefilepath = cachedir + File.separator +thefilename;

		// The view is also stored under the file name; onPostExecute uses this task's own view.
		InitMainApplication.setTmpMap(thefilename+"_IMAGEVIEW", thisimageview);
		HelpUtils.p("################" + thefilepath);
		String url1 = url.trim();

		// The code reads ctime and ckey from the returned map without a null check, so the lookup
		// must always return a map.
		Map<String, Object> map = SysUtils.dbdofind(InitMainApplication.getDB(),
				"select * from CACHES where ckey=? ", new String[] { url },
				new String[] { "ctime" });

		long nowtimemulsecond = System.currentTimeMillis();
		boolean writefilebool = false;
		// && binds tighter than ||: the file is used either when it exists, has a ctime no older
		// than time and caching is "true", or when it exists and there is no network.
		if (HelpUtils.isFileExist(thefilepath)
				&& map.get("ctime") != null
				&& !map.get("ctime").equals("")
				&& (nowtimemulsecond - Long.parseLong(map.get("ctime")
						.toString().trim()) <= time)&&InitMainApplication.getValbyKey("cachefileboolean").equals("true")||(!InitMainApplication
								.gethaveNet()&&HelpUtils.isFileExist(thefilepath))) {
			

			BitmapFactory.Options opts = new BitmapFactory.Options();

			netmap = BitmapFactory.decodeFile(thefilepath, opts);
		} else {
			// A refresh is requested only when an existing file's ctime has expired while online,
			// or when no file exists; an existing file with no ctime keeps writefilebool false and
			// is decoded below.
			writefilebool = false;
			if (HelpUtils.isFileExist(thefilepath)) {
				if (!InitMainApplication.gethaveNet()) {

				} else {
					if (map.get("ctime") != null && !map.get("ctime").equals("")) {
						long ct = Long.parseLong(map.get("ctime").toString()
								.trim());
						if (nowtimemulsecond - ct > time) {
							// update
							SysUtils.dbdosql(InitMainApplication.getDB(),
									"update CACHES set ctime=? where ckey=? ",
									new Object[] {
											nowtimemulsecond + "",
											url });
							writefilebool = true;

						}
					}
				}

			} else {
				writefilebool = true;
				// An existing row only gets a new ctime; a new row is inserted only when caching
				// is enabled.
				if (map.get("ckey") != null && !map.get("ckey").equals("")) {
					// update

					SysUtils.dbdosql(InitMainApplication.getDB(),
							"update CACHES set ctime=? where ckey=? ",
							new Object[] { nowtimemulsecond + "",
									url });
				} else {
					if(InitMainApplication.getValbyKey("cachefileboolean").equals("true")){
						SysUtils.dbdosql(InitMainApplication.getDB(),
							"insert into CACHES(ckey,ctime) values (?,?)",
							new Object[] { url,
									nowtimemulsecond + "" });
					}
					

				}
			}

			boolean cacheissuccess = false;

			InputStream netis = null;

			// Without a pending refresh or without network, no request is made.
			if (writefilebool && (InitMainApplication.gethaveNet())) {
				HelpUtils.p("重新下载,下载地址：" + url1);

				try {

					// 获取图片输入流
					netis = getHttpInputStream(url1);
					// A failed request returns null; without a cached file the default picture is used.
					if (netis == null && !HelpUtils.isFileExist(thefilepath)) {
						thefilepath = (String) InitMainApplication
								.getProperties().get("defaultpic");
					}
					
					// 下载图片
					if (InitMainApplication.getValbyKey("cachefileboolean").equals("true") &&
							netis != null) {
						
						File localfile = HelpUtils
								.createFile(thefilepath);
						// This call closes netis, so the bytes are later read back from the
						// written file.
						downLoadImageOrfile(localfile, netis);

					}
				} catch (FileNotFoundException e) {
					try {
						thefilepath = (String) InitMainApplication
								.getProperties().get("defaultpic");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} catch (Exception e) {
					try {
						thefilepath = (String) InitMainApplication
								.getProperties().get("defaultpic");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			} else if (HelpUtils.isFileExist(thefilepath)) {
				HelpUtils.p("使用缓存");
				//没有变更缓存,使用缓存
			} else {
				// No file and no download: the default picture path from the properties is used.
				if (!cacheissuccess) {
					try {
						thefilepath = (String) InitMainApplication
								.getProperties().get("defaultpic");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
			// A file on disk takes priority unless a stream was opened and not written to it; that
			// stream is decoded from memory.
			if (HelpUtils.isFileExist(thefilepath) && (netis == null
					|| InitMainApplication.getValbyKey("cachefileboolean").equals("true"))) {
				BitmapFactory.Options opts = new BitmapFactory.Options();

				netmap = BitmapFactory.decodeFile(thefilepath, opts);

			} else {
				try {
					if (netis != null) {
						byte[] pic = readStream(netis);
						if (pic != null) {
							Bitmap netmappri = BitmapFactory.decodeByteArray(
									pic, 0, pic.length);
							netmap = netmappri;
						}
					}else{
						netmap=null;
					}
				} catch (Exception e) {
					netmap = null;
					e.printStackTrace();
				}

			}

		}
		// When nothing decoded, the path (possibly the defaultpic path) is returned instead of the
		// file name; the caller receives it.
		InitMainApplication.setTmpMap(thefilename+"_BITMAP", netmap);
		if (netmap == null) {
			thefilename = thefilepath;
		}
		return thefilename;
	}

	public static Bitmap getNetmap() {
		return netmap;
	}

	@Override
	protected void onPostExecute(String result) {
		// Integer division of the cache time in minutes by 33; e.g. timepri 165 gives time
		// 9,900,000 and postion 5.
		int postion = (int) (time/33/60/1000);
		InitMainApplication.STATICMAP.put("Z_LAST_PIC_PATH", result.trim());
		ImageView biv = thisimageview;
		Bitmap bm =(Bitmap) InitMainApplication.getTmpMap(result+"_BITMAP");
		if(thisimageview!=null && biv!=null && bm!=null){
			
			biv.clearAnimation();
			String myJpgPath =result;
			// Results starting with "default" are never set on the view.
			if (!myJpgPath.startsWith("default")) {
				// A view tagged with an Integer is only updated when time is a positive multiple
				// of 33 and the tag equals postion; untagged views are always updated; other
				// tagged views are left unchanged.
				if(time>0&&time%33==0&&biv.getTag()!=null){
					int imagetag=(Integer) biv.getTag();
					if( imagetag==postion){
						HelpUtils.p("--------------------------------------正确设置"+postion);
						if (bm != null) {
							// Records the shown path under a key built from the running context's
							// class and the position.
							InitMainApplication.STATICMAP.put(InitMainApplication.RUNNINGContext.getClass().getName().replaceAll(".", "T")+"_"+postion, myJpgPath);
							try {
								if (thisround == -100) {
									biv.setImageBitmap(bm);
								} else {
									biv.setImageBitmap(HelpUtils
											.toRoundBitmap(bm, thisround));
								}
							} catch (Exception e) {
								// If setting the bitmap throws, the file is reloaded scaled to
								// screen size; on FileNotFoundException bm keeps its previous
								// value.
								try {
									bm = HelpUtils.getBitmapbyFilePathgood(
											myJpgPath.trim(),
											SysUtils.getScreenWidth(),
											SysUtils.getScreenHeight());
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
								}
								if (thisround == -100) {
									biv.setImageBitmap(bm);
								} else {
									biv.setImageBitmap(HelpUtils
											.toRoundBitmap(bm, thisround));
								}
								e.printStackTrace();
							}
						} 
					}
				}else if(biv.getTag()==null){
					if(biv.getTag()!=null){
						HelpUtils.p("--------------------------------------错误设置"+biv.getTag()+"###"+(time /33 / 60/ 1000));
					}else{
						HelpUtils.p("--------------------------------------错误设置##"+(time /33 / 60 / 1000));
					}
					
					if (bm != null) {
						try {
							if (thisround == -100) {
								biv.setImageBitmap(bm);
							} else {
								biv.setImageBitmap(HelpUtils
										.toRoundBitmap(bm, thisround));
							}
						} catch (Exception e) {
							try {
								bm = HelpUtils.getBitmapbyFilePathgood(myJpgPath
										.trim(), SysUtils.getScreenWidth(),
										SysUtils.getScreenHeight());
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							}
							if (thisround == -100) {
								biv.setImageBitmap(bm);
							} else {
								biv.setImageBitmap(HelpUtils
										.toRoundBitmap(bm, thisround));
							}
							e.printStackTrace();
						}
					} 
				}
			}
		}
		
		// Called whether or not the view was updated; func must be non-null here and in
		// onPreExecute.
		func.requestComplete(result);
	}

	@Override
	protected void onPreExecute() {
		func.prerequest();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// A percentage from 0 to 100 computed from downsize and fileallsize.
		int value = values[0];
		func.everyupdate(value);
	}

	/**
	 * 把输入流转换为byte数组
	 * 
	 * @param inStream
	 *            输入流
	 * @return byte数组
	 * @throws Exception
	 */

	public byte[] readStream(InputStream inStream) throws Exception {
		// Reads the whole stream into memory, reports progress, then closes both streams; e.g.
		// with fileallsize 2048, after the first 1024-byte read progress is 50.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		downsize = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
			downsize += len;
			// fileallsize is -1 when the server sends no length and may be 0; progress is reported
			// only for a positive length.
			if (fileallsize > 0) {
				int value = (int) (downsize * 100 / fileallsize);
				publishProgress(value);
			}
		}
		outStream.close();
		inStream.close();

		return outStream.toByteArray();
	}

	/**
	 * 将输入流写入本地文件
	 * 
	 * @param localfile
	 *            本地文件
	 * @param is
	 *            输入流
	 */
	public void downLoadImageOrfile(File localfile, InputStream is) {

		FileOutputStream fos = null;
		try {
			// 打开文件
			fos = new FileOutputStream(localfile);

			// The file is written in 4 KB chunks, with progress published after each one.
			byte[] array = new byte[4096]; // 每次拿4kb
			int leng = 0;
			downsize = 0;
			// 将文件写到本地
			while ((leng = is.read(array)) != -1) {
				fos.write(array, 0, leng);
				downsize += leng;
				if (fileallsize > 0) {
					int value = (int) (downsize * 100 / fileallsize);
					publishProgress(value);
				}
			}
			fos.flush();
		} catch (Exception e) {
			// Errors are only logged; the partial file is removed so it is not served from the cache.
			e.printStackTrace();
			localfile.delete();
		} finally {
			// Both the file and the input stream are closed here, so the caller cannot read the
			// stream again.
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取URL路径的数据流
	 */
	public static InputStream getHttpInputStream(String urlPath) throws IOException {
		// Every exception is caught, so a bad URL, a failed connection or an HTTP error status all
		// give null; the declared IOException is never thrown from this body.
		InputStream is = null;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection conn;
			
			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				// Content-Length, or -1 when the server sends none; readStream and
				// downLoadImageOrfile divide by this value.
				fileallsize = conn.getContentLength();
				is = conn.getInputStream();
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
		return is;
	}

}
