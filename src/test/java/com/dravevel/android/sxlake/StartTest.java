package com.dravevel.android.sxlake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dravevel.android.sxlake.splash.Splash_Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import z.com.jsfun.FunJavaScript;
import z.com.jsfun.FunJavaScriptfunction;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomePageWithGivenUrlAndBridge() {
        String url = "http://127.0.0.1:8765/index.html";
        PhoneUtils.sharepreDosave("Z_SAVE_URL", url);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // the splash layout, read through an id that public.xml pins to z's R
        assertTrue(splash.findViewById(z.com.dravevel.sample.zskuangjia.R.id.iv_splash_icon) instanceof ImageView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView wv = home.findViewById(R.id.Mainactivity_page);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertTrue(shadowOf(wv).getJavascriptInterface("js") instanceof FunJavaScript);
        assertTrue(shadowOf(wv).getJavascriptInterface("phone") instanceof FunJavaScriptfunction);
        assertEquals(wv, InitMainApplication.WAPWEBView);
    }

    @Test
    public void propertiesAndEmptyValues() {
        assertEquals("sxlake", InitMainApplication.getValbyKey("projectnamee"));
        assertEquals("畅游示例景区", InitMainApplication.getValbyKey("projectnamec"));
        assertNull(InitMainApplication.getValbyKey("no_such_key"));
        assertFalse(HelpUtils.isnotNull(null));
        assertFalse(HelpUtils.isnotNull(""));
        assertFalse(HelpUtils.isnotNull("null"));
        assertTrue(HelpUtils.isnotNull("0"));
    }

    @Test
    public void backOnTheSplashOpensNoHomePageLater() {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        HomePageStart.pressBack(splash.get());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
