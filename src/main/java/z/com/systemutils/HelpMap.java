package z.com.systemutils;

import z.com.jsfun.FunJavaScript;

public class HelpMap
{
  
  public static String test()
  {
      String where="";
      return where;
  }
  
  public static String getlnglatOnetime()
  {
      String where="0.0,0.0";
      // The flag is set only once, so location updates are registered only by the first call.
      // Later calls only read the last stored value.
      if(InitMainApplication.STATICMAP.get("to_get_of_LNG_LAT")==null)
      {
          InitMainApplication.STATICMAP.put("to_get_of_LNG_LAT", "true");
          HelpUtils.p("正在开启定位");
          HelpMap2 hm=new HelpMap2();
          hm.getLocalAddress();
      }
      else
      {
          HelpUtils.p("从开启定位服务中取得位置");
      }
      if(InitMainApplication.STATICMAP.get("LNG_LAT")!=null)
      {
          where=(String)InitMainApplication.STATICMAP.get("LNG_LAT");
      }
      // Returns "0.0,0.0" until some fix has been saved; the first call can already return a fix
      // if a last known one was found.
      return where;
  }
  
  public static void setMiddleMap()
  {
      FunJavaScript.setMapmiddle();
  }
  
  public static void setToZoom(String dowhat)
  {
      FunJavaScript.setToZoom(dowhat);
  }
  
}
