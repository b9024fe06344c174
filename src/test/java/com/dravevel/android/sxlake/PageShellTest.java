package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.js;
import static com.dravevel.android.sxlake.HomePageStart.phone;
import static com.dravevel.android.sxlake.HomePageStart.pressBack;
import static com.dravevel.android.sxlake.HomePageStart.start;
import static com.dravevel.android.sxlake.HomePageStart.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravevel.android.sxlake.resultpage.Resultpage_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.com.jsfun.FunJavaScriptfunction;

/** The page drives the home page's shell through the bridge: title bar, buttons, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class PageShellTest {

    @Test
    public void pageSetsTitleBackRightButtonScrollBarHeadBackToTopAndPull() throws Exception {
        MainActivity home = start("http://127.0.0.1:8765/index.html");
        WebView wv = webView(home);
        FunJavaScriptfunction phone = phone(home);
        View back = home.findViewById(R.id.z_main_btn_back);
        TextView menu = home.findViewById(R.id.z_main_btn_top_menu);
        View head = home.findViewById(R.id.z_main_rl_title);
        View toTop = home.findViewById(R.id.z_back_totop_rightbottom_button);
        assertEquals(View.GONE, back.getVisibility());

        phone.setTitleofHead("景区列表");
        phone.setShowOrhiddBack("true");
        phone.setRightis("筛选");
        phone.setShowBargight("true");
        phone.iscanpullResh("false");
        idle();
        assertEquals("景区列表", ((TextView) home.findViewById(R.id.z_main_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("筛选", menu.getText().toString());
        assertTrue(wv.isVerticalScrollBarEnabled());
        assertFalse(home.findViewById(R.id.swipe_container).isEnabled());
        menu.performClick();
        assertEquals("javascript:fun_z_RightClick()", shadowOf(wv).getLastLoadedUrl());

        phone.hidenOfhead("true");
        phone.pagebackTop("goTop()");
        idle();
        assertEquals(View.GONE, head.getVisibility());
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        assertEquals("javascript:goTop()", shadowOf(wv).getLastLoadedUrl());

        phone.hidenOfhead("false");
        phone.isShoworHidrbBack("false");
        phone.setShowOrhiddBack("false");
        phone.setRightis("");
        idle();
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals(View.GONE, toTop.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void urlFlagsOfTheMainPageHideHeadShowBackAndZoom() throws Exception {
        MainActivity home = start("http://127.0.0.1:8765/index.html");
        WebView wv = webView(home);
        String next = "http://127.0.0.1:8765/detail.html?id=7&z_ishidhead=true&z_isheadback=true&z_iscanzoom=true";
        // the engine asks the page's client before it follows a link, then starts the page
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, next);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, next, null);
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.z_main_rl_title).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.z_main_btn_back).getVisibility());
        assertTrue(wv.getSettings().getBuiltInZoomControls());

        shadowOf(wv).getWebViewClient().onPageStarted(wv, "http://127.0.0.1:8765/list.html?spot=12", null);
        assertFalse(wv.getSettings().getBuiltInZoomControls());
        // the zoom flag counts wherever it stands in the URL
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "http://127.0.0.1:8765/photo.html?z_iscanzoom=true&spot=12", null);
        assertTrue(wv.getSettings().getBuiltInZoomControls());
    }

    @Test
    public void urlFlagsStillApplyAfterASubPageHasComeAndGone() throws Exception {
        MainActivity home = start("http://127.0.0.1:8765/index.html");
        js(home).hrefresult("http://127.0.0.1:8765/pick.html");
        Resultpage_Activity sub = Robolectric.buildActivity(Resultpage_Activity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        pressBack(sub);
        assertTrue(sub.isFinishing());

        WebView wv = webView(home);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "http://127.0.0.1:8765/detail.html?z_ishidhead=true&z_isheadback=true", null);
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.z_main_rl_title).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.z_main_btn_back).getVisibility());
    }
}
