/*
 * Shows a share page for the image, name and price passed in the Intent extras and sends them
 * through DoShare when a button is clicked. onCreate keeps the Intent before doInit reads its
 * extras, then sets bmp to the logo_text bitmap as the default share image. When an imageUrl is
 * given, SetImage loads it and its callback replaces bmp and the shown image. onClick picks the
 * share type code and passes name, content, url, imageUrl and bmp together.
 */
package com.dravevel.android.sxlake.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.daqsoft.share.common.BackInterface;
import com.android.daqsoft.share.common.DoShare;
import com.dravevel.android.sxlake.R;
import com.tencent.weibo.sdk.android.api.util.Util;

import z.com.basic.BitmapHelper;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncData;
import z.com.systemutils.Thread.SetImage;

public class Share_Activity extends BaseActivity {

    private static String activityname = "分享页面";
    private Bitmap bmp = null;
    private String name = "";
    private String content = "";
    private String url = "http://www.scenicpark.example/";
    private String pid = "";
    private String eid = "";
    private String sid = "";
    private String rid = "";
    private String imageUrl = "";

    private ImageView image;
    private TextView tvName;
    private TextView tvMoney;
    private Intent intent;

    private int currentShareType = 1;
    private String accessToken;

    private String AID = "com.dravevel.android.sxlake.setting.Share_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.share_activity);
        // Must be stored before doInit, which reads imageUrl, name and price from this field.
        intent = getIntent();
        accessToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
        doInit();
        // Assigned after doInit, so it overwrites any bitmap the image callback set before this
        // line; a callback that completes later replaces it.
        bmp = BitmapHelper.drawableToBitmap(getResources().getDrawable(R.drawable.logo_text));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PhoneUtils.clearSocketcount(HelpUtils.getSfromI(AID));
        InitMainApplication.nowactivity = AID;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doInit() {
        setBaseInfo("告诉小伙伴们", true, "", null);
        // url is reset to the same default as its field initializer, so every share links to this
        // address.
        url = "http://www.scenicpark.example/";
        image = (ImageView) findViewById(R.id.wiv_share_image);
        tvName = (TextView) findViewById(R.id.tv_share_goods_name);
        tvMoney = (TextView) findViewById(R.id.tv_share_goods_price);
        /**
         * 设置图片
         */
        imageUrl = intent.getStringExtra("imageUrl");
        if (HelpUtils.isnotNull(imageUrl)) {
            // The callback's result is decoded as a file path, and the bitmap feeds both bmp and
            // the ImageView, so once this succeeds the share uses the downloaded picture.
            SetImage.set2(image, imageUrl, 30L, -1, new CompleteFuncData() {
                @Override
                public void success(String result) {
                    try {
                        bmp = HelpUtils.getBitmapbyFilePath(result);
                        image.setImageBitmap(bmp);
                    } catch (Exception e) {
                        // Any failure while decoding or showing falls back to the logo drawable,
                        // not to the logo_text bitmap set in onCreate.
                        bmp = BitmapHelper.drawableToBitmap(getResources().getDrawable(R.drawable.logo));
                        image.setImageBitmap(bmp);
                    }
                }
            });
        }
        name = intent.getStringExtra("name");
        // content holds the price extra, so the shared text is the same string shown in tvMoney.
        content = intent.getStringExtra("price");
        tvName.setText(intent.getStringExtra("name"));
        tvMoney.setText(intent.getStringExtra("price"));
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_sina: // 新浪微博
                currentShareType = 1;
                break;
            case R.id.btn_share_tencent: // 腾讯微博
                currentShareType = 6;
                break;
            case R.id.btn_share_qzone: // 腾讯空间
                currentShareType = 3;
                break;
            case R.id.btn_share_wechat: // 微信朋友
                currentShareType = 4;
                break;
        }
        // The share runs for every click, not only the four share buttons. Any other id reuses the
        // last currentShareType, which starts at 1. The codes used are 1 for Sina Weibo, 6 for
        // Tencent Weibo, 3 for Qzone and 4 for WeChat.
        DoShare.onlyTextImage(this, currentShareType, InitMainApplication.getProperties(), name, content, url, imageUrl, bmp, new BackInterface() {
            @Override
            public void returnData(boolean isSuccess) {
            }
        });

    }
}
