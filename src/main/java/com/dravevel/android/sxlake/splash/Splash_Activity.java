/*
 * Shows the splash layout, sets the Z_EXIT_Z_THIS_APPLICATION entry of
 * InitMainApplication.STATICMAP to false, keeps the intent parameters in a static field and
 * schedules the delayed jump to MainActivity. onResume passes AID to PhoneUtils.clearSocketcount
 * and records it as InitMainApplication.nowactivity, while onDestroy cancels the pending jump.
 */
package com.dravevel.android.sxlake.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravevel.android.sxlake.MainActivity;
import com.dravevel.android.sxlake.R;

import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

/**
 * 启动页
 */
public class Splash_Activity extends BaseActivity {

    private final class Onclickaction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Identifier of this page, used only in onResume, both for clearSocketcount and as the
     * current-activity marker.
     */
    private String AID = "com.daqapp.zwebdemo.splash.Splash_Activity";
    Button submit;
    EditText edit;
    private static String params = "";
    private static String activityname = "初始页面";
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        InitMainApplication.STATICMAP.put("Z_EXIT_Z_THIS_APPLICATION", false);
        params = PhoneUtils.getIntentParams(getIntent());//获取传递过来的参数值
        doInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
        InitMainApplication.nowactivity = AID;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message queued on this Handler, including the
        // 2500 ms jump, so leaving the splash early does not still open MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * 延时后跳转到首页
     */
    private void doInit() {

        // Waits 2500 ms, then opens MainActivity and finishes this page so that Back does not
        // return to the splash. The Handler is created on the UI thread, so run() executes there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhoneUtils.hrefActivity(new MainActivity(), 1);
                finish();
            }
        }, 2500);
    }
}
