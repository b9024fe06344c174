package com.dravevel.android.sxlake.helps_gdmap;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import basic.amaputil.ALocation;
import basic.amaputil.zNaviRouteActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.dravevel.android.sxlake.common.RequestData;

import z.com.basic.PageHelper;
import z.com.basic.ShowToast;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncData;

public class HelpMaps {
    static ALocation mALocation = null;

    public static void setondestorylocation() {
        if (HelpUtils.isnotNull(mALocation)) {
            mALocation.deActivate();
        }
    }

    public static void setlntlat(String message, final CompleteFuncData fun) {
        setondestorylocation();
        mALocation = new ALocation(InitMainApplication.RUNNINGContext, "",
                new Handler() {
                    String result = "0.0,0.0";

                    @Override
                    public void handleMessage(Message msg) {
                        PhoneUtils.closeLoading();
                        switch (msg.what) {
                            // 定位不在指定范围内
                            case -963:
                                HelpUtils.p("定位没有在指定的范围内！");
                                break;
                            // 定位成功
                            case 963:
                                // 定位结果可能是AMapLocation，也可能是系统定位给出的LatLng
                                LatLng latlng = msg.obj instanceof LatLng ? (LatLng) msg.obj
                                        : new LatLng(((AMapLocation) msg.obj).getLatitude(), ((AMapLocation) msg.obj).getLongitude());
                                if (latlng == null) {
                                    ShowToast.showText("定位失败！");
                                    result = "0.0,0.0";
                                    break;
                                } else {
                                    InitMainApplication.STATICMAP.put("MAP_LAST_OF_LAT", latlng.latitude);
                                    InitMainApplication.STATICMAP.put("MAP_LAST_OF_LNG", latlng.longitude);
                                    RequestData.pushLatLng(latlng.latitude, latlng.longitude);
                                    if (HelpUtils.isnotNull(msg.getData())) {
                                        String nowpath = msg.getData().getString("nowpath");
                                        InitMainApplication.STATICMAP.put("MAP_NOW_ISWHERE_OF_PATH_NAME", nowpath);
                                    }
                                    result = latlng.latitude + "," + latlng.longitude;
                                    if (fun != null) {
                                        fun.success(result);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        super.handleMessage(msg);
                    }

                });

    }


    public static LatLng getLatLngbyString(String str) {
        LatLng latlng = new LatLng(Double.parseDouble(str.split(",")[0]),
                Double.parseDouble(str.split(",")[1]));
        return latlng;
    }


    public static BitmapDescriptor getMarkerPic(int picid) {
        BitmapDescriptor marker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                InitMainApplication.getContext().getResources(), picid));
        return marker;
    }


    public static String getLastlatlng() {
        String result = "0.0,0.0";
        try {
            if (InitMainApplication.STATICMAP.get("MAP_LAST_OF_LAT") != null && InitMainApplication.STATICMAP.get("MAP_LAST_OF_LNG") != null)
                result = InitMainApplication.STATICMAP.get("MAP_LAST_OF_LAT") + "," + InitMainApplication.STATICMAP.get("MAP_LAST_OF_LNG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getLastPahtname() {
        String result = "";
        try {
            if (InitMainApplication.STATICMAP.get("MAP_NOW_ISWHERE_OF_PATH_NAME") != null)
                result = "" + InitMainApplication.STATICMAP.get("MAP_NOW_ISWHERE_OF_PATH_NAME");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static void getLocationMappath(ALocation mALocation) {
        mALocation.deActivate();
        mALocation.initLocation(null);
    }

    public static void openGuidRoat(Activity ac, String where) {

        Bundle bundle = new Bundle();
        bundle.putString("endPoints", where);
        PageHelper.startActivity(ac, new zNaviRouteActivity(), bundle);
    }

}
