package com.dravevel.android.sxlake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.com.systemutils.BaseActivity;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;

/**
 * The start command (see README): starts the app in Robolectric at the manifest's launcher
 * activity, with the start-page URL from -Dstart.url given through the Z_SAVE_URL setting, and
 * prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("start.url");
        if (url != null && !url.isEmpty()) {
            PhoneUtils.sharepreDosave("Z_SAVE_URL", url);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            StringBuilder line = new StringBuilder("screen: ").append(cls.getName());
            if (screen instanceof BaseActivity && ((BaseActivity) screen).getTitleView() != null) {
                line.append(" | title: ").append(((BaseActivity) screen).getTitleView().getText());
            }
            WebView wv = InitMainApplication.NOWWebView;
            if (wv != null && wv.getContext() == screen) {
                line.append(" | url: ").append(shadowOf(wv).getLastLoadedUrl()).append(" | bridge:");
                for (String name : new String[] { "js", "phone" }) {
                    Object bound = shadowOf(wv).getJavascriptInterface(name);
                    if (bound != null) {
                        line.append(' ').append(name).append('=').append(bound.getClass().getName());
                    }
                }
            }
            System.out.println(line);
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
