package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static com.dravevel.android.sxlake.HomePageStart.js;
import static com.dravevel.android.sxlake.HomePageStart.phone;
import static com.dravevel.android.sxlake.HomePageStart.pressBack;
import static com.dravevel.android.sxlake.HomePageStart.start;
import static com.dravevel.android.sxlake.HomePageStart.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dravevel.android.sxlake.resultpage.Resultpage_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import z.com.jsfun.FunJavaScriptfunction;

/** The page opens screens and pages and moves back through its history, from the home page. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigationTest {

    static final String HOST = "http://127.0.0.1:8765/";

    /** The engine's history: each page the WebView went to. */
    static void visit(WebView wv, String... pages) {
        for (String page : pages) {
            shadowOf(wv).pushEntryToHistory(HOST + page);
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(2);
        }
    }

    @Test
    public void hrefOpensANativeScreenWithParametersForTheNextPage() throws Exception {
        MainActivity home = start(HOST + "index.html");
        String screen = Resultpage_Activity.class.getName();
        js(home).href(screen + "?spot=lake&day=2");
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("lake", js(home).getParamfromUrlByKey("spot"));
        assertEquals("2", js(home).getParamfromUrlByKey("day"));
        assertEquals("", js(home).getParamfromUrlByKey("none"));

        js(home).hrefAndBundle(screen + "?id=5");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void hrefPageOpensANewShellThatLoadsTheUrl() throws Exception {
        MainActivity home = start(HOST + "index.html");
        String url = HOST + "detail.html?id=3";
        js(home).hrefPage(url + "$#$100$#$#FFFFFFFF$#$true");
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        MainActivity page = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("3", js(page).getParamfromUrlByKey("id"));
    }

    @Test
    public void closingAnOpenedPageHandsTheBridgeBackToTheOpener() throws Exception {
        MainActivity home = start(HOST + "index.html");
        js(home).hrefPage(HOST + "detail.html$#$100$#$#FFFFFFFF$#$false");
        idle();
        MainActivity page = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        phone(page).gobackpage();
        idle();
        assertTrue(page.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);

        phone(home).setTitleofHead("首页");
        visit(webView(home), "index.html", "news.html");
        phone(home).finishallpage();
        idle();
        assertEquals("首页", ((TextView) home.findViewById(R.id.z_main_tv_title)).getText().toString());
        assertFalse(webView(home).canGoBack());
    }

    @Test
    public void subPageHandsItsValueBackToTheOpener() throws Exception {
        MainActivity home = start(HOST + "index.html");
        js(home).hrefresult(HOST + "pick.html?from=list");
        IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Resultpage_Activity.class.getName(), opened.intent.getComponent().getClassName());

        Resultpage_Activity sub = Robolectric.buildActivity(Resultpage_Activity.class, opened.intent).setup().get();
        assertEquals(HOST + "pick.html?from=list", shadowOf(webView(sub)).getLastLoadedUrl());
        assertEquals("list", js(sub).getParamfromUrlByKey("from"));
        phone(sub).pageResult("picked('lake')");
        idle();
        assertTrue(sub.isFinishing());
        shadowOf(home).receiveResult(opened.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        assertEquals("javascript:picked('lake')", shadowOf(webView(home)).getLastLoadedUrl());
    }

    @Test
    public void backSkipsThePagesListedToFinish() throws Exception {
        MainActivity home = start(HOST + "index.html");
        WebView wv = webView(home);
        visit(wv, "index.html", "list.html", "form.html", "confirm.html", "pay.html", "done.html");
        phone(home).addpagetofinish(HOST + "form.html");
        phone(home).addpagetofinish(HOST + "confirm.html");
        phone(home).addpagetofinish(HOST + "pay.html");
        pressBack(home);
        idleUntil(() -> (HOST + "list.html").equals(wv.getUrl()));
        settle();
        assertEquals(HOST + "list.html", wv.getUrl());
        assertFalse(home.isFinishing());
    }

    @Test
    public void finishuppageGoesBackNStepsOnlyOnce() throws Exception {
        MainActivity home = start(HOST + "index.html");
        WebView wv = webView(home);
        FunJavaScriptfunction phone = phone(home);
        // through the title bar's back button
        visit(wv, "a.html", "b.html", "c.html", "d.html");
        phone.finishuppage("2");
        idle();
        home.findViewById(R.id.z_main_btn_back).performClick();
        assertEquals(HOST + "a.html", wv.getUrl());
        visit(wv, "c.html", "d.html");
        home.findViewById(R.id.z_main_btn_back).performClick();
        idleUntil(() -> (HOST + "c.html").equals(wv.getUrl()));
        assertEquals(HOST + "c.html", wv.getUrl());

        // through the page's gobackpage
        visit(wv, "e.html", "f.html");
        phone.finishuppage("1");
        phone.gobackpage();
        idle();
        assertEquals(HOST + "c.html", wv.getUrl());
        phone.setTitleofHead("回到C");
        idle();
        assertEquals("回到C", ((TextView) home.findViewById(R.id.z_main_tv_title)).getText().toString());
        visit(wv, "e.html", "f.html");
        phone.gobackpage();
        idleUntil(() -> (HOST + "e.html").equals(wv.getUrl()));
        settle();
        assertEquals(HOST + "e.html", wv.getUrl());
    }

    @Test
    public void rootPageStaysAndClearedHistoryLetsBackCloseTheShell() throws Exception {
        MainActivity home = start(HOST + "index.html");
        WebView wv = webView(home);
        visit(wv, "index.html", "main.html");
        phone(home).setrootpage(HOST + "main.html");
        pressBack(home);
        settle();
        assertEquals(HOST + "main.html", wv.getUrl());
        assertFalse(home.isFinishing());

        phone(home).finishallpage();
        idle();
        assertFalse(wv.canGoBack());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homePageExitsOnASecondBack() throws Exception {
        MainActivity home = start(HOST + "index.html");
        visit(webView(home), "index.html", "news.html");
        phone(home).setThisisHomepage("true");
        pressBack(home);
        assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void toHomeClosesTheOtherScreensAndExitAppClosesAll() throws Exception {
        MainActivity home = start(HOST + "index.html");
        js(home).hrefresult(HOST + "pick.html");
        Resultpage_Activity sub = Robolectric.buildActivity(Resultpage_Activity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        phone(sub).toHome("");
        assertTrue(sub.isFinishing());
        assertFalse(home.isFinishing());
        phone(home).exitApp();
        assertTrue(home.isFinishing());
    }

    @Test
    public void hrefAndBundleOpensTheScreenWithoutParametersAndHrefTakesAnEmptyValue() throws Exception {
        MainActivity home = start(HOST + "index.html");
        String screen = Resultpage_Activity.class.getName();
        js(home).hrefAndBundle(screen);
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        js(home).href(screen + "?spot=");
        assertEquals(screen, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", js(home).getParamfromUrlByKey("spot"));
    }

    @Test
    public void aSecureStartPageIsLoadedFromTheWeb() throws Exception {
        String url = "https://127.0.0.1:8765/index.html";
        assertEquals(url, shadowOf(webView(start(url))).getLastLoadedUrl());
    }
}
