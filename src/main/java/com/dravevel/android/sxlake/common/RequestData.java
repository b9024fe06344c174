package com.dravevel.android.sxlake.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z.com.basic.DateUtil;
import z.com.basic.Log;
import z.com.basic.ShowToast;
import z.com.basic.ZJsonUtil;
import z.com.basic.zPhoneBaseInfo;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;

public class RequestData {
    public static void getMapData4Method(final Activity activity, final String method, String name, final RequestInterface iterface) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", method + ".list");
        paramsmap.put("format", "json");
        paramsmap.put("name", name);
        new AsynPost(Constant.ROOTURL, paramsmap, 10,
                new CompleteFuncData() {

                    @Override
                    public void success(String result) {
                        Log.e(result);
                        HelpLoadingUtils.closeLoading();
                        String fileName = method + ".json";
                        if ("3".equals(result)) {
                            iterface.returnData(method + "@@@@@@" + ZJsonUtil.getJson(activity, fileName));
                        } else if ("2".equals(result)) {
                            iterface.returnData(method + "@@@@@@" + ZJsonUtil.getJson(activity, fileName));
                        } else {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (HelpUtils.isnotNull(obj.getString("rows")) && obj.getJSONArray("rows").length() != 0) {
                                    iterface.returnData(method + "@@@@@@" + obj.getString("rows"));
                                } else {
                                    ShowToast.showText("暂无相关数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                iterface.returnData(method + "@@@@@@" + ZJsonUtil.getJson(activity, fileName));
                            }
                        }

                    }
                }).execute();
    }

    public interface RequestInterface {
        public void returnData(String data);

        public void returnFailer(int state);
    }

    public static void pushLatLng(double latitude, double longitude) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "mapUserTrack");
        paramsmap.put("format", "json");
        paramsmap.put("longitude", longitude + "");
        paramsmap.put("latitude", latitude + "");
        paramsmap.put("scode", zPhoneBaseInfo.getDeviceID());
        paramsmap.put("time", DateUtil.getDateNow(""));
        new AsynPost(Constant.PUSHLATLNG, paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj != null && obj.getString("result").equals("1")) {
                        Log.e("当前经纬度提交成功！");
                    } else {
                        Log.e("当前经纬度提交失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

}
