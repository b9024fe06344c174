package z.com.systemutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class InitMain
{
    private static Context selfcontext=null;
	private static SQLiteDatabase db=null;
	
	private static boolean haveNet=true;
	private static Map<String, String> propertiesmap=new HashMap<String, String>();
	

	public static SQLiteDatabase getDB() {
		return db;
	}

	public static boolean gethaveNet() {
		return haveNet;
	}

	public static Map<String, String> getProperties()
	{
		return propertiesmap;
	}
	
	private static Bitmap defaultbitmap;
	public static void initfunc(Context context,int rpicid)
	{
	    selfcontext=context;
		try{
			 inintProperties();
		// The database file is named after the projectnamee property, so the properties must load
		// first; a missing key throws and skips the rest of this block.
		db=SysUtils.dbcreate(context, propertiesmap.get("projectnamee").trim()+".db"
				,new String[]{"CREATE TABLE CACHES(id INTEGER PRIMARY KEY AUTOINCREMENT,ckey varchar(500),ctime varchar(20))"
				,"CREATE TABLE SOCKETDATAS(id INTEGER PRIMARY KEY AUTOINCREMENT,socketdata text,stime varchar(20))"});
		System.out.println("数据库和表初始化成功");
        haveNet=gethaveNet(context);
        defaultbitmap=PhoneUtils.readBitMap(context, rpicid);
        
		}catch(Exception e)
    	{
				System.out.println("数据库和表初始化失败");
				e.printStackTrace();
    	}
		 // Runs even if the setup above failed.
		 initothers();
		 
	}
	
	public static void inintProperties() throws IOException
	{
		Properties prop = new Properties();
		//属性文件路径
	      InputStream in = InitMain.class.getResourceAsStream("/assets/sets.properties");     
	      prop.load(in);     //加载属性列表
	      Iterator<Map.Entry<Object, Object>> it=prop.entrySet().iterator();
	      while(it.hasNext())
	      {
	       Map.Entry<Object, Object> entry=it.next();
			//Object为属性key
	       Object key=entry.getKey();
	       //Object为属性value
	       Object value=entry.getValue();
	       // Properties.load reads the file as ISO-8859-1; the file is UTF-8.
	       String value1=new String(value.toString().getBytes("ISO-8859-1"),"utf-8");
	       System.out.println(key+":"+value1);
	       //存值
	       propertiesmap.put(key.toString().trim(), value1.toString().trim());
	      }
	}
	
	public static String getValbyKey(String key)
	{
		String value = "";
		 if(propertiesmap!=null){
		  // Throws if the key is absent, because get returns null and trim is then called on it.
		  value=propertiesmap.get(key.trim()).trim();
		 }
		 return value;
	}
	
	
	public static void initothers()
	{
		
	}

	public static Bitmap getDefaultbitmap() {
		return defaultbitmap;
	}
	
	public static void setNetBroad()
	{
	    haveNet=gethaveNet(selfcontext);
	}
	
	   public static boolean gethaveNet(Context context)
	    {
	        boolean success=false;
	         ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	            // getNetworkInfo can return null on devices without that network type, and
	            // getState would then throw.
	            NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); 
	            if(NetworkInfo.State.CONNECTED == state){ 
	                success=true;
	        }
	        
	            state = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); 
	            if(NetworkInfo.State.CONNECTED == state){ 
	                success=true;
	        }
		        if(!success)
		        {
		        	// This only ever sets the field to false. The return value is what callers
		        	// use, and setNetBroad assigns it back to the field.
		        	haveNet=false;
		            System.out.println("您的网络连接已中断");
		        }
		        else
		        {
		        	System.out.println("您的网络连接成功");
		        }
		        return success;
	        
	    }
	
}
