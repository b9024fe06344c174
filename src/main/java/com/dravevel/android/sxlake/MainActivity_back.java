/*
 * Hosts the app's main WebView page on top of a photo-picking base activity and lets page scripts
 * drive the native header through a Handler. onCreate publishes handlersetS in
 * InitMainApplication.STATICMAP, where other code can post messages whose "msg" code picks a
 * header, scrollbar, focus or upload action and whose "contents" carries the argument. A photo
 * chosen from the dialog arrives in success(), which passes it with the saved UPLOADFILE_PATH to
 * ProjectHelp for upload. The back key walks WebView history, and onActivityResult completes the
 * file chooser requested through openFileChooser.
 */
package com.dravevel.android.sxlake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import z.com.jsfun.JsMain;
import z.com.jsfun.MWebChromeClient;
import z.com.systemutils.BasePhotosActivity;
import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncPhotoImage;
import z.ui.extend.CustomSwipeToRefresh;

/**
 * 每个项目独享一个
 */
public class MainActivity_back extends BasePhotosActivity implements CompleteFuncPhotoImage {

    private static String activityname = "MainActivity";
    /**
     * Set from the launching intent in onCreate; being static, a later instance overwrites it.
     */
    private static String params = "";
    /**
     * Key for this screen: written to InitMainApplication.nowactivity on resume and, converted by
     * HelpUtils.getSfromI, passed to clearSocketcount.
     */
    private String AID = "com.dravevel.android.sxlake.MainActivity";
    /**
     * Request code onActivityResult matches to route the chooser result to mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 1; // 5.0以下的拍照，选择图片需要
    /**
     * Holds the WebView's pending chooser callback between openFileChooser and onActivityResult;
     * null means no request is waiting.
     */
    private ValueCallback mUploadMessage; // 文件上传框
    CustomSwipeToRefresh swipelayout;// 界面下拉刷新
    WebView wv;
    /**
     * Each branch compares the trimmed "msg" value and reads its argument from "contents". Both
     * are concatenated onto "", so a missing key becomes the text "null" instead of throwing; a
     * missing "msg" matches no branch and the message is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlersetS = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (("" + msg.getData().get("msg")).trim().equals("999991")) { // 修改title
                String title_txt = "" + msg.getData().get("contents");
                setZTitle(title_txt);
                focusText();
                // Nothing else in this class clears the pull-to-refresh spinner started by
                // onRefresh.
                swipelayout.setRefreshing(false);
            } else if (("" + msg.getData().get("msg")).trim().equals("999992")) { // 是否显示返回钮
                String showorhid = "" + msg.getData().get("contents");
                if (showorhid.trim().equals("true")) {
                    showBack();
                } else {
                    hideBack();
                }
            } else if (("" + msg.getData().get("msg")).trim().equals("999993")) { // 处理右侧区域
                String righttxt = "" + msg.getData().get("contents");
                setRights(righttxt, new View.OnClickListener() {
                    // 点击右侧的钮
                    @Override
                    public void onClick(View v) {
                        // Tells the page its right-hand button was tapped by calling its global
                        // fun_z_RightClick function.
                        wv.loadUrl("javascript:fun_z_RightClick()");
                    }
                });
            } else if (("" + msg.getData().get("msg")).trim().equals("999994")) { // 修改 -右侧的滚动条
                String showorhid = "" + msg.getData().get("contents");
                if (showorhid.trim().equals("true")) {
                    wv.setVerticalScrollBarEnabled(true);
                } else {
                    wv.setVerticalScrollBarEnabled(false);
                }
            } else if (("" + msg.getData().get("msg")).trim().equals("999995")) { // 选择图片和上传
                String showormsg = "" + msg.getData().get("contents");
                // contents must be "title,url": "Pick,/upload" stores "/upload" for success() and
                // titles the dialog "Pick". Without a comma, index 1 throws
                // ArrayIndexOutOfBoundsException, and a comma inside the title shifts both parts.
                UPLOADFILE_PATH = showormsg.split(",")[1];
                z_openOnephone(showormsg.split(",")[0]);
            } else if (("" + msg.getData().get("msg")).trim().equals("1000000")) { // 此消息不做处理
            } else if (("" + msg.getData().get("msg")).trim().equals("999996")) { // 处理允许隐藏头部 -双击头部的区域
                String showorhid = "" + msg.getData().get("contents");
                hiddenofhead(showorhid);
            } else if (("" + msg.getData().get("msg")).trim().equals("999997")) { // 为文本框获取焦点
                focusText();
            }
        }
    };
    /**
     * Upload target for the next picked photo; set by the upload message and read in success().
     */
    String UPLOADFILE_PATH = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_main);
        PhoneUtils.InitApplication(R.drawable.ic_launcher, R.drawable.ic_launcher, -16252281, 0);//全局的一些初始化，记得在第一个界面加载
        params = PhoneUtils.getIntentParams(getIntent());
        // Registers this activity as the receiver of picked photos through success().
        setGetPhotosListener(this);
        doInit();
        setBaseInfo(" ", false, "", null); // 修改title
        // Published after doInit, so a message handled right away finds wv and swipelayout already
        // assigned.
        InitMainApplication.STATICMAP.put("handlersetS", handlersetS); // 此处必须
    }

    /* onResume 会在onCreate之后执行 ,可以理解为，每次返回页面都会执行当前方法 */
    @Override
    protected void onResume() {
        super.onResume();
        PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
        InitMainApplication.nowactivity = AID;// 目的是，在允许某个页面时候，需要知道，此时是哪个页面
        // The flag reads "true" only while this screen is in the foreground; onPause and onDestroy
        // reset it to an empty string.
        InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "true");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "");
        // Removes the entry only if it still holds this instance, so a handler registered later
        // under the same key is left in place.
        if (InitMainApplication.STATICMAP.get("handlersetS") == handlersetS) {
            InitMainApplication.STATICMAP.remove("handlersetS");
        }
        // Drops queued messages so none reach this destroyed activity's views.
        handlersetS.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InitMainApplication.STATICMAP.put("Z_IS_OPENDED_WAPWEBVIEW", "");
    }

    /* 开始初始化界面数据 */
    private void doInit() {
        swipelayout = (CustomSwipeToRefresh) findViewById(R.id.swipe_container);
        wv = (WebView) findViewById(R.id.Mainactivity_page);

        wv.setWebChromeClient(new MWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                HelpUtils.p("标题" + title);
                // When the page fails to load, the header shows the configured project name
                // instead of the error-page title.
                if (title.equals("找不到网页")) {
                    String pname = InitMainApplication.getValbyKey("projectnamec") + "";
                    InitMainApplication.STATICMAP.put("Z_TOP_HEAD_MIDDLE_TITLE", pname);
                } else {
                    InitMainApplication.STATICMAP.put("Z_TOP_HEAD_MIDDLE_TITLE", title);
                }
            }

            //5.0以下开启图片选择回调函数(必须实现)
            public void openFileChooser(ValueCallback uploadMsg) {
                // Kept for onActivityResult; this overload and the three-argument one limit the
                // chooser to images, while the two-argument one accepts any type.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // 5.0以下开启图片选择回调函数2(必须实现)
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // 5.0以下开启图片选择回调函数3(必须实现)
            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        wv.setHorizontalScrollBarEnabled(false);// 禁止Webview拉出水平滚动条

        wv.setVerticalScrollBarEnabled(false);

        JsMain.loadPagePhone(wv,
                "http://192.168.0.132:7200/index.aspx");// 加载首页
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current URL; the spinner this shows is cleared only when a title
                // message arrives.
                wv.loadUrl(wv.getUrl());
            }
        });
        swipelayout.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

    }

    /* 点击返回时候，返回web的上一级页面，点击界面的返回按钮，作用一样，返回web的上一级。 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        HelpLoadingUtils.closeLoading(); // 防止waiting提示长久显示
        // Stays true after the WebView goes back, consuming the key so the default handling does
        // not run.
        boolean isdo = true;
        // Only the release of Back is intercepted; the press and every other key go to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (wv.canGoBack()) {
                /* 以下两句话，当前的url是在onpagefinish加载进去的，所以最近的历史堆栈里面，是上一级页面所以 需要求出上上个页面的url。 以上一下返回化解历史堆栈的url向前 */
                Object objbacktemp = InitMainApplication.getTmpMap(wv
                        .getUrl() + "WEB");
                // A counter stored under the current URL plus "WEB" gives extra history entries to
                // skip: a stored 2 makes truevalue 3, so goBack runs three times. With no counter
                // a single step back is taken.
                if (HelpUtils.isnotNull(objbacktemp)) {
                    int truevalue = Integer.parseInt("" + objbacktemp) + 1;
                    for (int i = 0; i < truevalue; i++) {
                        wv.goBack();// 跳跃回去
                    }
                } else {
                    wv.goBack(); // 返回web的上一级页面
                }
            } else {
                isdo = super.dispatchKeyEvent(event);

            }
        } else {
            isdo = super.dispatchKeyEvent(event);
        }
        return isdo;
    }

    /**
     * The chosen index, 0 or 1, selects one of the base activity's two single-photo methods; an
     * unset title keeps the default dialog title.
     */
    private void z_openOnephone(String title) {
        String[] items = new String[]{"本地照片", "立即拍照"};
        String dialogtitle = "选择单张图片";
        if (HelpUtils.isnotNull(title)) {
            dialogtitle = title;
        }
        new AlertDialog.Builder(MainActivity_back.this).setTitle(dialogtitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                getSinglestaticphotoCuteZ();
                                break;
                            case 1:
                                getSinglemericaphotoCuteZ();
                                break;

                            default:
                                break;
                        }
                    }
                }
        ).create().show();
    }

    @SuppressLint("NewApi")
    @Override
    public void success(Bitmap bitmap, String path) {
        // Uploads to the path the last upload message set; if none arrived, UPLOADFILE_PATH is
        // still empty and ProjectHelp alerts instead of posting.
        ProjectHelp.pro_uploadonepic(bitmap, UPLOADFILE_PATH, wv);
    }

    // -------------以下是普通方法---------------
    // 处理隐藏头部
    public void hiddenofhead(String hiddenValue) {
        // Only the text "true", ignoring surrounding spaces, hides the header; any other value
        // shows it.
        if (hiddenValue.trim().equals("true")) {
            hiddenHead();
        } else {
            showHead();
        }
    }

    // 处理聚焦文本框
    public void focusText() {
        setTitletextFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) { // 5.0以下
            // A result with no waiting callback is ignored.
            if (null == mUploadMessage)
                return;
            Uri result = null;
            // A cancelled pick or missing intent delivers null, which still completes the
            // WebView's request.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            HelpUtils.p("" + result);
            mUploadMessage.onReceiveValue(result);
            // Cleared so a later chooser starts fresh and this callback is never answered twice.
            mUploadMessage = null;
        }

    }

}
