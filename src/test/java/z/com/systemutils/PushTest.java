package z.com.systemutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravevel.android.sxlake.HomePageStart;
import com.dravevel.android.sxlake.MainActivity;
import com.dravevel.android.sxlake.R;
import com.dravevel.android.sxlake.StandInServers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PushServer;
import z.activity.commons.NotifyService;
import z.com.jsfun.FunJavaScriptfunction;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** pushes a message from the server and waits until the page was handed it */
    private void push(WebView page, String title, String url) throws Exception {
        String msg = "{\"notify_title\":\"" + title + "\",\"notify_content\":\"内容\",\"from\":\"12\",\"notify_pic\":\"\",\"notify_url\":\"" + url + "\"}";
        assertTrue(PushServer.send(msg) > 0);
        String expected = "javascript:socketResultData(" + JSONObject.quote(msg).replace("%", "\\u0025") + ")";
        HomePageStart.idleUntil(() -> expected.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }

    /** the home page as it starts, its page connected to the push server */
    private WebView connected() throws Exception {
        StandInServers.start();
        PushServer.RECEIVED.clear();
        // a client of an earlier test in this JVM holds that test's app: it stops reading, a new one connects
        if (InitMainApplication.socketclient != null) {
            InitMainApplication.socketclient.stop();
        }
        InitMainApplication.socketclient = null;
        WebView page = HomePageStart.webView(HomePageStart.start("http://127.0.0.1:8080/index.html"));
        ((FunJavaScriptfunction) shadowOf(page).getJavascriptInterface("phone")).socketInit("{\"user\":\"u1\"}");
        assertEquals("{\"user\":\"u1\"}", PushServer.RECEIVED.poll(10, TimeUnit.SECONDS));
        return page;
    }

    @Test
    public void pushReachesThePageAndANotificationUnlessThePageClaimsIt() throws Exception {
        WebView page = connected();
        FunJavaScriptfunction phone = (FunJavaScriptfunction) shadowOf(page).getJavascriptInterface("phone");
        phone.socketsendMsg("second");
        assertEquals("second", PushServer.RECEIVED.poll(10, TimeUnit.SECONDS));

        String url = "http://127.0.0.1:8080/news.html?id=7";
        push(page, "新消息", url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent notify = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), notify.getComponent().getClassName());

        // claimed by the page: no notification; the next one, unclaimed, shows one again
        push(page, "二", url);
        phone.isrightsocketpage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(app).getNextStartedService());
        push(page, "三", url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("三", shadowOf(app).getNextStartedService().getStringExtra("title"));

        // the notification, tapped, opens the home page at the message's URL
        Robolectric.buildService(NotifyService.class, notify).create().startCommand(0, 1);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12);
        assertEquals("新消息", shown.tickerText);
        // shown on the framework's notification layout
        View shownView = shown.contentView.apply(app, null);
        assertEquals("新消息", ((TextView) shownView.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_notificationMessage)).getText().toString());
        assertEquals("内容", ((TextView) shownView.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_notificationMessagecontent)).getText().toString());
        assertEquals("1", ((TextView) shownView.findViewById(z.com.dravevel.sample.zskuangjia.R.id.z_notificationMessage_count)).getText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        WebView opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get().findViewById(R.id.Mainactivity_page);
        assertEquals(url, shadowOf(opened).getLastLoadedUrl());
    }

    @Test
    public void pushedTextThatIsNotJsonReachesThePageOnly() throws Exception {
        WebView page = connected();
        assertTrue(PushServer.send("hello lake") > 0);
        HomePageStart.idleUntil(() -> "javascript:socketResultData(\"hello lake\")".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("javascript:socketResultData(\"hello lake\")", shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void networkFlagFollowsConnectivity() throws Exception {
        HomePageStart.start("http://127.0.0.1:8080/index.html");
        HomePageStart.network(NetworkInfo.State.DISCONNECTED);
        assertFalse(InitMainApplication.gethaveNet());
        HomePageStart.network(NetworkInfo.State.CONNECTED);
        assertTrue(InitMainApplication.gethaveNet());
    }
}
