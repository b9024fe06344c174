package z.com.systemutils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class HelpMap2 {
	
	public HelpMap2() 
	{
		
	}


	public void getLocalAddress()
	{
		LocationManager locationManager;
		Location location=null;
        boolean isnull=true;
		locationManager = (LocationManager)InitMainApplication.getContext().getSystemService(Context.LOCATION_SERVICE);  
        
        if(locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
        {
            //手机的GPS开启，请调用GPS获取经纬度坐标
        	HelpUtils.p("通过GPS----");
			/*注册监听函数*/
			locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 
			
			2000l, 0.0f,locationListener); 
			// The last known fix may be old or null; when it is null the code falls through to the
			// best provider below.
			location = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
			
			if(location!=null)
				isnull= false;
			
        }
        if(isnull)
        {
        	HelpUtils.p("通过网络定位----");
        	{
        	
	            Criteria criteria = new Criteria();
	            criteria.setAccuracy(Criteria.ACCURACY_FINE);
	            criteria.setAltitudeRequired(false);
	            criteria.setBearingRequired(false);
	            criteria.setCostAllowed(true);
	            criteria.setPowerRequirement(Criteria.POWER_LOW);
	            /* 选择最合适的定位方式 */
	            String locationProvider = locationManager.getBestProvider(criteria, true);
	            /*注册监听函数*/
	            locationManager.requestLocationUpdates(locationProvider, 2000l, 0.0f, locationListener);
	            
	            // 没有上次的位置时先存"0.0,0.0"，定位到后由监听更新
	            location = locationManager.getLastKnownLocation(locationProvider);
        	}
        }

    updateWithNewLocation(location);
	}

	
	private void updateWithNewLocation(Location location) 
	{

		String latLongString="0.0,0.0";
		
		if (location != null) 
		{

			double lat = location.getLatitude();

			double lng = location.getLongitude();
			
			latLongString=lat+","+lng;

        }

		HelpUtils.p(latLongString+"----");
		InitMainApplication.STATICMAP.put("LNG_LAT", latLongString);
	}

    private final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location) {
            updateWithNewLocation(location);
        }

        // A disabled provider resets the stored value to "0.0,0.0".
        public void onProviderDisabled(String provider){
            updateWithNewLocation(null);
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status,Bundle extras){
        }
        
    };
    
    public static String test()
    {
        String where="";
        return where;
    }
    
}
