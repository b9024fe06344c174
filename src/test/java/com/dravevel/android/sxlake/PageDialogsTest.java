package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.js;
import static com.dravevel.android.sxlake.HomePageStart.phone;
import static com.dravevel.android.sxlake.HomePageStart.pressBack;
import static com.dravevel.android.sxlake.HomePageStart.start;
import static com.dravevel.android.sxlake.HomePageStart.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import z.com.systemutils.HelpLoadingUtils;
import z.com.systemutils.InitMainApplication;
import z.ui.extend.ShowDialog;

/** The page's choice, confirm and date dialogs, its loading indicators and messages, from the home page. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {

    static final String PAGE = "http://127.0.0.1:8765/index.html";

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** The overlay window that holds the view with this id, or null. */
    static View window(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void radioDialogAnswersValueAndLabel() throws Exception {
        MainActivity home = start(PAGE);
        phone(home).showDialog("颜色$1#红,2#绿,3#蓝$1");
        RadioGroup rg = latest().findViewById(R.id.z_radio_rg_dialog_rg);
        assertEquals(3, rg.getChildCount());
        assertEquals(101315, rg.getCheckedRadioButtonId());
        rg.check(101316);
        latest().findViewById(R.id.z_radio_btn_dialog_rb_ok).performClick();
        assertEquals("javascript:fun_z_returnCheckRadiofun('2#绿')", shadowOf(webView(home)).getLastLoadedUrl());

        phone(home).showDialog("颜色$1#红,2#绿$9");
        latest().findViewById(R.id.z_radio_btn_dialog_rb_ok).performClick();
        assertFalse(latest().isShowing());
        assertEquals("javascript:fun_z_returnCheckRadiofun('请选择')", shadowOf(webView(home)).getLastLoadedUrl());
    }

    @Test
    public void checkDialogAnswersValuesAndLabels() throws Exception {
        MainActivity home = start(PAGE);
        phone(home).showMulDialog("景点$1#东湖,2#磨山,3#楚城$2");
        Dialog d = latest();
        assertFalse(((CheckBox) d.findViewById(101515)).isChecked());
        assertTrue(((CheckBox) d.findViewById(101516)).isChecked());
        ((CheckBox) d.findViewById(101517)).setChecked(true);
        d.findViewById(R.id.z_tv_dialog_cb_ok).performClick();
        assertEquals("javascript:fun_z_returnCheckBoxfun('2,3#磨山,楚城')", shadowOf(webView(home)).getLastLoadedUrl());

        phone(home).showMulDialog("景点$1#东湖,2#磨山$0");
        latest().findViewById(R.id.z_tv_dialog_cb_ok).performClick();
        assertEquals("javascript:fun_z_returnCheckBoxfun('#请选择')", shadowOf(webView(home)).getLastLoadedUrl());
    }

    @Test
    public void confirmDialogsAnswerSureAndCancel() throws Exception {
        MainActivity home = start(PAGE);
        List<String> answers = new ArrayList<String>();
        ShowDialog.getDialog("删除", "确定删除吗?", answers::add);
        assertEquals("确定删除吗?", ((TextView) latest().findViewById(R.id.z_tip_tv_dialog_description)).getText().toString());
        latest().findViewById(R.id.z_tip_btn_dialog_cancel).performClick();
        ShowDialog.showDialog(home, "删除", "确定删除吗?", answers::add);
        latest().findViewById(R.id.z_tip_btn_dialog_sure).performClick();
        ShowDialog.showJsDialog("离开", "放弃编辑?", r -> { answers.add("js" + r); return r; });
        latest().findViewById(R.id.z_tip_btn_dialog_cancel).performClick();
        assertFalse(latest().isShowing());
        assertEquals(List.of("", "js0"), answers);
    }

    @Test
    public void dateAndTimePickers() throws Exception {
        MainActivity home = start(PAGE);
        List<String> answers = new ArrayList<String>();
        TextView day = new TextView(home);
        day.setText("2026-05-01");
        ShowDialog.getDialogDateAndtime(1, day, home, answers::add);
        DatePickerDialog date = (DatePickerDialog) latest();
        assertEquals(4, date.getDatePicker().getMonth());
        date.updateDate(2026, 5, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("2026-06-03"), answers);

        TextView when = new TextView(home);
        ShowDialog.getDialogDateAndtime(5, when, null, null);
        ((DatePickerDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) latest();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:30", when.getText().toString());
    }

    @Test
    public void loadingOpensAndClosesByEachPath() throws Exception {
        MainActivity home = start(PAGE);
        js(home).openAndroidLoading("正在提交");
        Dialog loading = latest();
        assertTrue(loading.isShowing());
        assertEquals("正在提交", ((TextView) loading.findViewById(R.id.z_dialog_text_text_desc)).getText().toString());
        js(home).closeofAndroidofLoading();
        assertFalse(loading.isShowing());

        js(home).openAndroidLoading("正在提交");
        pressBack(home);
        assertFalse(latest().isShowing());

        // an overlay window is in the window manager while its view has a parent there
        phone(home).openLoading();
        View overlay = window(R.id.z_loading_images_windeow);
        assertNotNull(overlay.getParent());
        phone(home).closeofAndroidofLoading();
        assertNull(overlay.getParent());

        InitMainApplication.setTmpMap("Z_TEMP_LODING_TEXT_MSG", "上传中");
        HelpLoadingUtils.openLoading(0, 2);
        overlay = window(R.id.z_loading_text_windeow_1);
        assertEquals("上传中", ((TextView) overlay.findViewById(R.id.z_loading_text_windeow_1)).getText().toString());
        HelpLoadingUtils.closeLoading();
        assertNull(overlay.getParent());
    }

    @Test
    public void messagesForThePage() throws Exception {
        MainActivity home = start(PAGE);
        js(home).alertMsg("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        js(home).alertMsg("0");
        assertEquals(1, ShadowToast.shownToastCount());
        phone(home).alertMsg("0");
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        assertEquals("提示", js(home).showToolTip("提示"));
    }
}
