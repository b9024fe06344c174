package com.dravevel.android.sxlake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dravevel.android.sxlake.splash.Splash_Activity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import z.com.jsfun.FunJavaScript;
import z.com.jsfun.FunJavaScriptfunction;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

/**
 * Test helper: starts the app as the launcher does (the splash screen, then the home page it
 * opens) and reaches the bridge objects that the page's JavaScript calls.
 */
public class HomePageStart {

    /** The home page with the given start page; the framework's static state of earlier runs is dropped first. */
    public static MainActivity start(String url) throws Exception {
        Field tmp = InitMainApplication.class.getDeclaredField("TMPMAP");
        tmp.setAccessible(true);
        ((Map<?, ?>) tmp.get(null)).clear();
        InitMainApplication.STATICMAP.clear();
        InitMainApplication.allACTIVITY.clear();
        InitMainApplication.NOWWebView = null;
        // the phone's storage is mounted, so the app's caches go to its folder there, not to / of this machine
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneUtils.sharepreDosave("Z_SAVE_URL", url);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static WebView webView(Activity page) {
        WebView wv = page.findViewById(R.id.Mainactivity_page);
        return wv != null ? wv : (WebView) page.findViewById(R.id.resultpage_page);
    }

    public static FunJavaScript js(Activity page) {
        return (FunJavaScript) shadowOf(webView(page)).getJavascriptInterface("js");
    }

    public static FunJavaScriptfunction phone(Activity page) {
        return (FunJavaScriptfunction) shadowOf(webView(page)).getJavascriptInterface("phone");
    }

    /** Runs what the bridge posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (work of other threads lands there), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(1);
        }
        idle();
    }

    /** The phone's Wi-Fi and mobile networks go to this state, and the system's change broadcast is sent. */
    public static void network(NetworkInfo.State state) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    public static void pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
