package com.dravevel.android.sxlake.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dravevel.android.sxlake.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.com.systemutils.InitMainApplication;

/**
 * 公共方法、广播、一些其它方法
 */
public class Common {

    /**
     * 自定义广播接收器
     *
     * @param boradActivity ：接收器关联Activity
     * @param broad         ：接收器
     */
    public static void initBroad(Context boradActivity, BroadcastReceiver broad) {

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.dravevel.android.tourism.broadcast.refresh");
        boradActivity.registerReceiver(broad, mFilter);
    }

    /**
     * 通过反射获取这个View的布局文件ID（这里只获取layout里面的文件）
     *
     * @param rLayoutID :View的名字
     * @return
     */
    public static int getLayoutResourceId(String rLayoutID) {

        Field mField;
        int mFieldRlayoutID = 0;
        try {

            mField = R.layout.class.getField(rLayoutID);
            mFieldRlayoutID = Integer.parseInt(mField.get(new R.layout())
                    .toString());

        } catch (Exception e) {

            e.printStackTrace();
        }

        return mFieldRlayoutID;
    }

    /**
     * 通过反射获取id
     *
     * @param rIdName :View的名字
     * @return
     */
    public static int getIdResourceId(String rIdName) {

        Field mField;
        int mFieldid = 0;
        try {
            mField = R.id.class.getField(rIdName);
            mFieldid = mField.getInt(new R.id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFieldid;
    }

    public static int getDrawableResourceId(String mDrawableID) {

        Field mField;
        int mFieldRDrawableID = 0;
        try {

            mField = R.drawable.class.getField(mDrawableID);
            mFieldRDrawableID = Integer.parseInt(mField.get(new R.drawable())
                    .toString());

        } catch (Exception e) {

            e.printStackTrace();
        }

        return mFieldRDrawableID;
    }

    public static void setShakeAnima(View myView) {

        try {
            Animation am = AnimationUtils.loadAnimation(InitMainApplication.getContext(), R.anim.shake);
            myView.startAnimation(am);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String subPrice4Number(String price) {
        String number = price;
        Pattern p = Pattern.compile("([0-9]\\d*(\\.\\d+))|([0-9]\\d*)");
        Matcher m = p.matcher(price);
        while (m.find()) {
            number = m.group();
        }
        return number;
    }
}
