package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static com.dravevel.android.sxlake.HomePageStart.js;
import static com.dravevel.android.sxlake.HomePageStart.phone;
import static com.dravevel.android.sxlake.HomePageStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.daqsoft.share.common.HelpShares;
import com.dravevel.android.sxlake.police.PoliceActivity;
import com.dravevel.android.sxlake.setting.Feedback_Activity;
import com.dravevel.android.sxlake.setting.Setting_Activity;
import com.dravevel.android.sxlake.setting.Settingsystem_Activity;
import com.dravevel.android.sxlake.setting.Share_Activity;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import z.activity.commons.UpdateService;
import z.activity.commons.Zsystem_Activity;
import z.com.basic.SpFile;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;

/** The settings hub and the screens the page reaches by class name through js.href. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        home = start("http://127.0.0.1:8765/index.html");
    }

    /** The screen that js.href(class) opens from the home page, running. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        js(home).href(screen.getName());
        return follow(from, screen);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T page = Robolectric.buildActivity(screen, next).setup().get();
        InitMainApplication.RUNNINGContext = page;
        return page;
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.z_main_tv_title)).getText().toString();
    }

    private static void click(Activity page, int id) {
        assertTrue(page.findViewById(id).performClick());
        idle();
    }

    private static void clickDialog(int id) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
        idle();
    }

    @Test
    public void hubOpensShareFeedbackAndSystemSettingsAndClearsCachesOnlyAfterConfirming() throws Exception {
        Setting_Activity hub = open(home, Setting_Activity.class);
        assertEquals("更多", title(hub));
        click(hub, R.id.btn_setting_share);
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("畅游示例景区", share.getStringExtra("name"));
        assertEquals("地址：示例市示例路1号", share.getStringExtra("price"));
        assertTrue(share.getStringExtra("imageUrl").endsWith("logo.png"));
        click(hub, R.id.btn_setting_advice);
        assertEquals(Feedback_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.btn_setting_system);
        assertEquals(Settingsystem_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        File cached = new File(HelpUtils.getcacheDirect(), "picture.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        InitMainApplication.getDB().execSQL("insert into CACHES(ckey,ctime) values (?,?)", new Object[] { "k", "1" });
        click(hub, R.id.btn_setting_system_clear_cache);
        assertEquals("清空缓存，数据将全部重新加载\n确认清空吗?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_description)).getText().toString());
        clickDialog(R.id.btn_dialog_cancel);
        assertTrue(cached.exists());
        click(hub, R.id.btn_setting_system_clear_cache);
        clickDialog(R.id.btn_dialog_sure);
        assertFalse(cached.exists());
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(InitMainApplication.getDB(), "CACHES"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckAsksTheVersionServer() throws Exception {
        StandInServers.start();
        Setting_Activity hub = open(home, Setting_Activity.class);
        AppServer.version = "1.0";
        click(hub, R.id.btn_setting_system_update);
        idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        AppServer.version = "2.0";
        Dialog before = ShadowDialog.getLatestDialog();
        click(hub, R.id.btn_setting_system_update);
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent service = shadowOf(hub).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("updatepath").endsWith("/download/app-2.0.apk"));
        AppServer.version = "1.0";
    }

    @Test
    public void systemSettingsShowAndStoreWhatThePageReadsAndWrites() {
        Settingsystem_Activity settings = open(home, Settingsystem_Activity.class);
        assertEquals("系统设置", title(settings));
        assertEquals("0,0,0", phone(home).getSystemSettings());
        CheckBox exit = settings.findViewById(R.id.btn_more_system_setting_exit);
        click(settings, R.id.btn_more_system_setting_exit);
        assertTrue(exit.isChecked());
        assertEquals("1,0,0", phone(home).getSystemSettings());

        phone(home).setSystemSettings("3,1");
        phone(home).setSystemSettings("1,0");
        Settingsystem_Activity again = open(home, Settingsystem_Activity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.btn_more_system_setting_exit)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.btn_more_system_setting_update)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.btn_more_system_setting_on)).isChecked());
    }

    @Test
    public void feedbackShakesTheEmptyField() {
        SpFile.putString("bossPhone", "13800000000");
        Feedback_Activity feedback = open(home, Feedback_Activity.class);
        assertEquals("投诉建议", title(feedback));
        EditText phone = feedback.findViewById(R.id.et_feedback_phone);
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        assertEquals("13800000000", phone.getText().toString());

        phone.setText("   ");
        content.setText("路灯坏了");
        // checked before the main thread draws the shake to its end
        assertTrue(feedback.findViewById(R.id.z_main_btn_top_menu).performClick());
        assertNotNull(phone.getAnimation());
        assertNull(content.getAnimation());

        phone.clearAnimation();
        phone.setText("13800000000");
        content.setText("");
        assertTrue(feedback.findViewById(R.id.z_main_btn_top_menu).performClick());
        assertNull(phone.getAnimation());
        assertNotNull(content.getAnimation());
    }

    private Share_Activity openShare() {
        Setting_Activity hub = open(home, Setting_Activity.class);
        click(hub, R.id.btn_setting_share);
        return follow(hub, Share_Activity.class);
    }

    private static Intent shared(Activity from, String pkg) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getComponent() != null ? sent.getComponent().getPackageName() : sent.getPackage());
        return sent;
    }

    @Test
    public void shareButtonsHandTheTextToEachApp() {
        Map<String, String> sets = InitMainApplication.getProperties();
        sets.put("sina_share", "3921700954");
        sets.put("qq_share", "100371282");
        sets.put("tencent_share", "801307650,ae36f4ee3946e1cbb98d6965b0b2ff5c");
        Share_Activity share = openShare();
        assertEquals("畅游示例景区", ((TextView) share.findViewById(R.id.tv_share_goods_name)).getText().toString());

        click(share, R.id.btn_share_sina);
        Intent sina = shared(share, "com.sina.weibo");
        assertEquals("地址：示例市示例路1号 http://www.scenicpark.example/", sina.getStringExtra(Intent.EXTRA_TEXT));

        click(share, R.id.btn_share_qzone);
        Intent qzone = shared(share, "com.qzone");
        assertEquals("畅游示例景区", qzone.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(qzone.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.scenicpark.example/front/images/logo.png"));

        // no Tencent Weibo sign-in stored yet: authorise, then the dialog with the editable text
        click(share, R.id.btn_share_tencent);
        assertEquals("请先授权", ShadowToast.getTextOfLatestToast());
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_for_tencent_share_content);
        assertEquals("畅游示例景区  地址：示例市示例路1号", text.getText().toString());
        text.setText("来看湖");
        clickDialog(R.id.btn_dialog_for_tencent_share_sure);
        assertTrue(shared(share, "com.tencent.WBlog").getStringExtra(Intent.EXTRA_TEXT).startsWith("来看湖http://www.scenicpark.example/"));

        // the WeChat id ships empty
        click(share, R.id.btn_share_wechat);
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("请检查您的APPID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHelperSharesToQqAndMoments() {
        Share_Activity share = openShare();
        Map<String, String> sets = new java.util.HashMap<String, String>(InitMainApplication.getProperties());
        sets.put("qq_share", "100371282");
        sets.put("wechat_share", "wxd930ea5d5a258f4f");
        HelpShares.dointShareData(sets, "湖", "湖边", "http://127.0.0.1:8765/lake.html", "");
        HelpShares.doShare(share, 2, null);
        assertEquals("湖边 http://127.0.0.1:8765/lake.html", shared(share, "com.tencent.mobileqq").getStringExtra(Intent.EXTRA_TEXT));
        HelpShares.doShare(share, 5, null);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", shared(share, "com.tencent.mm").getComponent().getClassName());
        HelpShares.doShare(share, 6, null);
        assertEquals("请检查您的APPID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policePageOpens() {
        PoliceActivity police = open(home, PoliceActivity.class);
        assertEquals("一键报警", title(police));
    }

    @Test
    public void systemPageFeedbackSubmitsOnlyWithTitleAndContent() {
        Zsystem_Activity system = open(home, Zsystem_Activity.class);
        click(system, z.com.dravevel.sample.zskuangjia.R.id.z_fankui);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        clickDialog(z.com.dravevel.sample.zskuangjia.R.id.z_fankui_sure);
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_id_fankui_title)).setText("路灯");
        clickDialog(z.com.dravevel.sample.zskuangjia.R.id.z_fankui_sure);
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == feedback);

        ((EditText) feedback.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_id_fankui_context)).setText("路灯坏了");
        clickDialog(z.com.dravevel.sample.zskuangjia.R.id.z_fankui_sure);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != feedback && loading.isShowing());
        assertEquals("提交中...", ((TextView) loading.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_dialog_text_text_desc)).getText().toString());
    }

    /** Clicks the update button and waits for the version server's answer: the offer (then accepted), or a toast. */
    private static Intent update(Activity page, int button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(page, button);
        idleUntil(() -> ShadowDialog.getLatestDialog() != before || "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        if (ShadowDialog.getLatestDialog() == before) {
            return null;
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(page).getNextStartedService();
    }

    @Test
    public void systemPageUpdateButtonRunsTheUpdateCheck() throws Exception {
        StandInServers.start();
        Zsystem_Activity system = open(home, Zsystem_Activity.class);
        AppServer.version = "2.0";
        Intent service = update(system, z.com.dravevel.sample.zskuangjia.R.id.z_sysupdate);
        AppServer.version = "1.0";
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("updatepath").endsWith("/download/app-2.0.apk"));
    }

    @Test
    public void updateCheckComparesVersionsPartByPartAsNumbers() throws Exception {
        StandInServers.start();
        Setting_Activity hub = open(home, Setting_Activity.class);
        PackageInfo installed = shadowOf(hub.getPackageManager()).getInternalMutablePackageInfo(hub.getPackageName());
        installed.versionName = "1.9";
        AppServer.version = "1.10";
        Intent service = update(hub, R.id.btn_setting_system_update);
        installed.versionName = "10.0";
        AppServer.version = "2.0";
        Intent none = update(hub, R.id.btn_setting_system_update);
        AppServer.version = "1.0";
        assertTrue(service.getStringExtra("updatepath").endsWith("/download/app-1.10.apk"));
        assertNull(none);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHelperReportsTheTencentWeiboShareToItsCaller() {
        Share_Activity share = openShare();
        Map<String, String> sets = new java.util.HashMap<String, String>(InitMainApplication.getProperties());
        sets.put("tencent_share", "801307650,ae36f4ee3946e1cbb98d6965b0b2ff5c");
        HelpShares.dointShareData(sets, "湖", "湖边", "http://127.0.0.1:8765/lake.html", "");
        final boolean[] shared = new boolean[1];
        HelpShares.doShare(share, 6, isSuccess -> shared[0] = isSuccess);
        clickDialog(R.id.btn_dialog_for_tencent_share_sure);
        assertTrue(shared[0]);
    }

    @Test
    public void eachTencentWeiboDialogClosesItself() {
        InitMainApplication.getProperties().put("tencent_share", "801307650,ae36f4ee3946e1cbb98d6965b0b2ff5c");
        Share_Activity share = openShare();
        click(share, R.id.btn_share_tencent);
        Dialog first = ShadowDialog.getLatestDialog();
        click(share, R.id.btn_share_tencent);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(first.findViewById(R.id.btn_dialog_for_tencent_share_cancel).performClick());
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }
}
