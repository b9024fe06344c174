package z.com.systemutils.Thread;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import taobe.tec.jcc.JChineseConvertor;

import z.com.basic.zPhoneBaseInfo;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.SysUtils;

/**
 * Runs a POST request on a worker thread with a file-and-database text cache keyed by URL plus
 * parameters, then passes the text to func.success on the UI thread.
 */
public class AsynPost  extends AsyncTask<Integer, Integer, String>{
	private static final int CANCELLED=3;
	private Map<String,String> paramsmap=new HashMap<String,String>();
	private CompleteFuncData func;
	private String url ;
	private long time;
	private String keys[];
	private String values[];
	public AsynPost(String url,long time, CompleteFuncData func) {
		// The flag stays "running" until onPostExecute clears it after the callback.
		InitMainApplication.STATICMAP.put("ISRUNNING_ASYNTASK", "running");
		this.url=url;
		this.func = func;
		// A negative time means use the "cachetxttime" property, in minutes. If that property is
		// missing or not a number, the cache lasts one day (86,400,000 ms).
		if(time==-1 || time<0){
			try {
				time=Integer.parseInt(((String) InitMainApplication.getProperties().get("cachetxttime")).trim())*60L*1000;
				this.time =time;
			} catch (NumberFormatException e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}catch (Exception e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}
		}else{
			// Caller time is in minutes and is stored in milliseconds. For example, 5 becomes
			// 300,000 ms.
			time=60*time*1000;
			this.time =time;
		}
	}

	public AsynPost(String url,Map<String,String>map,long time, CompleteFuncData func) {
		// Records the last request so other code can read its URL, parameters and cache minutes.
		InitMainApplication.STATICMAP.put("Z_LAST_REQUEST_URL", url);
		InitMainApplication.STATICMAP.put("Z_LAST_REQUEST_PARAMS", map);
		InitMainApplication.STATICMAP.put("Z_LAST_REQUEST_CACHE", time);
		InitMainApplication.STATICMAP.put("ISRUNNING_ASYNTASK", "running");
		this.url=url;
		this.paramsmap = map;
		this.func = func;
		if(time==-1 || time<0){
			try {
				time=Integer.parseInt(((String) InitMainApplication.getProperties().get("cachetxttime")).trim())*60L*1000;
				this.time =time;
			} catch (NumberFormatException e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}catch (Exception e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}
		}else{
			time=60*time*1000;
			this.time =time;
		}

	}

	public AsynPost(String url,String[] keys,String values[],long time, CompleteFuncData func) {
		InitMainApplication.STATICMAP.put("ISRUNNING_ASYNTASK", "running");
		this.url=url;
		this.keys=keys;
		this.values=values;
		// keys and values must be the same length. Each pair is trimmed before it goes into the
		// parameter map.
		for(int t=0;t<keys.length;t++){
			paramsmap.put(keys[t].trim(), values[t].trim());
		}
		this.func = func;
		if(time==-1 || time<0){
			try {
				time=Integer.parseInt(((String) InitMainApplication.getProperties().get("cachetxttime")).trim())*60L*1000;
				this.time =time;
			} catch (NumberFormatException e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}catch (Exception e) {
				time=1000*60*60*24;
				this.time =time;
				e.printStackTrace();
			}
		}else{
			time=60*time*1000;
			this.time =time;
		}

	}




	@Override
	protected String doInBackground(Integer... params) {
		// 1000 stands for "not the first page". Only PAGENOW == 1 skips the fast cache path and
		// forces a download when online.
		int PAGENOW=1000;
		if(paramsmap!=null && paramsmap.get("page")!=null ){
			// A "page" value that is not numeric throws here and ends the task.
			PAGENOW=Integer.parseInt(paramsmap.get("page"));
		} else if(paramsmap!=null && paramsmap.get("start")!=null && paramsmap.get("start").trim().equals("0") ){
			PAGENOW=1;
		}
		String localPath = SysUtils.getSDPath();
		String proname="default";
		String fileorpicname="ttmp";
		try {
			proname=(String) InitMainApplication.getProperties().get("projectnamee");
			fileorpicname=(String) InitMainApplication.getProperties().get("cachetxtpath");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String dir0 = localPath + File.separator + proname;
		HelpUtils.isFilemak(dir0);
		String dir = localPath + File.separator + proname+File.separator+fileorpicname;
		HelpUtils.isFilemak(dir);
		// The cache file name is derived from the URL plus the parameter string. The same request
		// always maps to the same file and the same CACHES row.
		String thefilename=HelpUtils.getSfromS(url + HelpUtils.getStringfromMap(paramsmap)) +".txt";
		HelpUtils.p("请求数据地址："+url + HelpUtils.getStringfromMap(paramsmap));
		String filePath=dir+File.separator+thefilename;
		String resultData="";
		String message="";
		String urlPath = url.trim();
		Map<String, Object> map = SysUtils.dbdofind(
				InitMainApplication.getDB(),
				"select * from CACHES where ckey=? ",
				new String[] { thefilename }, new String[] { "ctime" });
		

		//根据缓存判断是否存在文件 且 是否超过了缓存时间：查询数据库是否存在上次缓存时间，存在的话是否过时
		long nowtimemulsecond=System.currentTimeMillis();
		boolean fileishavedata=true;
		int fileishavedataint=0;
		// Fast path. Use the file when this is not page 1, the row is younger than time, and
		// caching is on. Also use it whenever the device is offline and the file exists.
		if(	(PAGENOW!=1 && HelpUtils.isFileExist(filePath) && map.get("ctime")!=null  	&& !map.get("ctime").equals("") 	&& nowtimemulsecond-Long.parseLong(map.get("ctime").toString().trim())<=time  && InitMainApplication.getValbyKey("cachetxtboolean").equals("true"))
				|| (InitMainApplication.gethaveNet()==false  && HelpUtils.isFileExist(filePath))){
			HelpUtils.p("快速使用缓存");
			File file = new File(filePath);
			fileishavedata=false;
			try {
				FileInputStream inputStream = new FileInputStream(file);  
				byte[] b = new byte[inputStream.available()];
				inputStream.read(b);
				inputStream.close();
				resultData = new String(b).trim();
				if(resultData.trim().equals("")){
					fileishavedata=true;
					// An empty cached file falls through to the refresh logic. The value 2 keeps
					// it out of the "file exists" branch below.
					fileishavedataint=2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(fileishavedata==true){
			boolean repostflag=true;
			if( HelpUtils.isFileExist(filePath) && fileishavedataint==0){
				if(InitMainApplication.gethaveNet()==false){
					repostflag=false;
				} else if(map.get("ctime")!=null	&& !map.get("ctime").equals("")){
					long oldtime=Long.parseLong(map.get("ctime").toString().trim());
					// The row's ctime is reset before the download starts. It is reset even if the
					// download later fails.
					if(nowtimemulsecond-oldtime>time){
						SysUtils.dbdosqltransactionOne(InitMainApplication.getDB(), "update CACHES set ctime=? where ckey=? ", new Object[] {nowtimemulsecond+"",thefilename});
						message="更新1";
						repostflag=true;
					} else{
						repostflag=false;
						message="时间未过期";
					}
				} else{
					repostflag=true;
					message="原数据库无数据";
				}
			}else if(map.get("ckey")!=null	&& !map.get("ckey").equals("")){
				// The row exists but the file does not, so the timestamp is refreshed and the data
				// downloaded again.
				repostflag=true;//原数据库有文件名，但本地文件未下载（或下载失败），强制更新
				SysUtils.dbdosqltransactionOne(InitMainApplication.getDB(), "update CACHES set ctime=? where ckey=? ", new Object[] {nowtimemulsecond+"",thefilename});
				message="更新2";
			}else if(InitMainApplication.getValbyKey("cachetxtboolean").equals("true")){
				//原数据库没有文件名，未使用数据库
				repostflag=true;
				SysUtils.dbdosqltransactionOne(InitMainApplication.getDB(), "insert into CACHES(ckey,ctime) values (?,?)", new Object[] {thefilename,nowtimemulsecond+"" });
				message="新增";
			}
			// Page 1 always downloads when online, even if repostflag is false.
			if( (repostflag && InitMainApplication.gethaveNet()) || (PAGENOW==1 && InitMainApplication.gethaveNet())){
				HelpUtils.p("重新下载数据,当前页面"+PAGENOW);
				message+="重新下载数据";
				try {
					// A cancelled task returns null, and no cache file is written.
					if (isCancelled()) {
						publishProgress(CANCELLED);
						return null;
					};
					String iresult=HelpUtils.postHttpUrlConnection(urlPath, paramsmap);


					resultData=iresult;
					try {
						// 将返回数据写入缓存文件
						if(time>0 && InitMainApplication.getValbyKey("cachetxtboolean").equals("true")){
							InputStream is=new ByteArrayInputStream(iresult.getBytes("utf-8"));
							// Only non-trivial responses, longer than one byte, overwrite the
							// cache file.
							if(is!=null  && is.available()>1){
								File file=HelpUtils.createFile(filePath);
								HelpUtils.downLoadImageOrfile(file, is);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(HelpUtils.isFileExist(filePath) ){
				HelpUtils.p("使用缓存数据"+filePath);
				message+="使用缓存数据";
			}
			// When nothing was downloaded, the existing cache file is the fallback.
			if(HelpUtils.isFileExist(filePath)   && resultData.equals("")){
				File file = new File(filePath);//入口 文件路径
				try {
					FileInputStream inputStream = new FileInputStream(file);  
					byte[] b = new byte[inputStream.available()];
					inputStream.read(b);
					inputStream.close();
					resultData = new String(b).trim();
				} catch (Exception e) {
					resultData = ""; 
					e.printStackTrace();
				}
			}
		}
		// Empty results are replaced by codes: "2" when offline, "3" when online. Callers tell
		// failure apart from data by these codes.
		if(resultData.trim().equals("")){
			if(InitMainApplication.gethaveNet()==false){
				resultData="2";
			} else {
				resultData="3";
			}
		}
		SysUtils.p(resultData);
		return resultData;
	}
	
	@Override
	protected void onPostExecute(String result) {
		InitMainApplication.STATICMAP.put("IS_SCROLLING_DO_DATAING", true);
		// Simplified-to-Traditional conversion runs on the final text, including the "2" and "3"
		// codes.
		if(zPhoneBaseInfo.isFanti_zi()){
			// 简繁转换
			try {
				JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
				result = jChineseConvertor.s2t(result); // 返回简体转繁体后的结果
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		func.success(result);
		// The running flag is cleared only after the callback returns. A throwing callback leaves
		// it set.
		InitMainApplication.STATICMAP.put("ISRUNNING_ASYNTASK", "");
	}

	@Override
	protected void onPreExecute() {

	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		int vlaue = values[0];
		switch (vlaue) {
		case CANCELLED:
			break;

		default:
			break;
		}
	}
}
