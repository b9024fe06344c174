package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static com.dravevel.android.sxlake.HomePageStart.js;
import static com.dravevel.android.sxlake.HomePageStart.phone;
import static com.dravevel.android.sxlake.HomePageStart.start;
import static com.dravevel.android.sxlake.HomePageStart.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import z.com.jsfun.FunJavaScript;
import z.com.systemutils.InitMainApplication;

/** Page data through the bridge: the cached POST, the page's storage and the device data. */
@RunWith(RobolectricTestRunner.class)
public class PageDataTest {

    static final String PAGE = "http://127.0.0.1:8765/index.html";
    HttpServer server;
    final AtomicInteger hits = new AtomicInteger();
    String api;

    /** A small REST server: answers the posted name and how many requests it has had; nothing for an empty name. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0;) {
                body.write(b);
            }
            String name = "";
            for (String pair : body.toString("UTF-8").split("&")) {
                if (pair.startsWith("name=")) {
                    name = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
            int n = hits.incrementAndGet();
            byte[] reply = (name.isEmpty() ? "" : "{\"name\":\"" + name + "\",\"hits\":" + n + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        api = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits for the next javascript: call the app makes into the page and returns it. */
    static String nextCall(WebView wv) throws InterruptedException {
        wv.loadUrl(PAGE);
        idleUntil(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:"));
        return shadowOf(wv).getLastLoadedUrl();
    }

    /** The key that ajaxResultData('key') hands the page. */
    static String key(String call) {
        return call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\''));
    }

    static Dialog noDataDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.z_tip_btn_dialog_sure_notdata) != null ? d : null;
    }

    @Test
    public void cachedPostReachesThePageAndIsAnsweredFromTheCacheWithinItsMinutes() throws Exception {
        MainActivity home = start(PAGE);
        WebView wv = webView(home);
        FunJavaScript js = js(home);
        js.ajaxDo(api, "{\"name\":\"东湖\",\"format\":\"json\"}", "5", "spots");
        String call = nextCall(wv);
        assertTrue(call, call.startsWith("javascript:ajaxResultData('"));
        assertEquals("{\"name\":\"东湖\",\"hits\":1}", js.getByKeyData(key(call)));
        assertEquals("spots", js.getByKeyData(key(call) + "_FUNCKEY"));

        phone(home).ajaxDo(api, "{\"format\":\"json\",\"name\":\"东湖\"}", "5", "spots");
        assertEquals("javascript:sendResultTojs('spots#$#{\"name\":\"东湖\",\"hits\":1}')", nextCall(wv));
        assertEquals(1, hits.get());
    }

    @Test
    public void withoutNetworkTheCacheAnswersElseTwo() throws Exception {
        MainActivity home = start(PAGE);
        WebView wv = webView(home);
        FunJavaScript js = js(home);
        // a first page is asked of the server each time while there is a network
        js.ajaxDo(api, "{\"name\":\"磨山\",\"page\":\"1\"}", "5", "p");
        nextCall(wv);
        js.ajaxDo(api, "{\"name\":\"磨山\",\"page\":\"1\"}", "5", "p");
        assertEquals("{\"name\":\"磨山\",\"hits\":2}", js.getByKeyData(key(nextCall(wv))));

        HomePageStart.network(NetworkInfo.State.DISCONNECTED);
        assertFalse(InitMainApplication.gethaveNet());
        js.ajaxDo(api, "{\"name\":\"磨山\",\"page\":\"1\"}", "5", "p");
        assertEquals("{\"name\":\"磨山\",\"hits\":2}", js.getByKeyData(key(nextCall(wv))));

        js.ajaxDo(api, "{\"name\":\"楚城\"}", "5", "q");
        idleUntil(() -> noDataDialog() != null);
        assertEquals("数据加载错误", ((TextView) noDataDialog().findViewById(R.id.z_tip_tv_dialog_description_notdata)).getText().toString());
        // the error page's button repeats the last request
        js.maingetlastrequest();
        assertEquals("2", js.getByKeyData(key(nextCall(wv))));
        assertEquals(2, hits.get());
    }

    @Test
    public void emptyReplyOpensTheNoDataDialogAndGivesThree() throws Exception {
        MainActivity home = start(PAGE);
        WebView wv = webView(home);
        FunJavaScript js = js(home);
        PageNavigationTest.visit(wv, "index.html", "list.html");
        js.ajaxDo(api, "{\"name\":\"\"}", "5", "e");
        idleUntil(() -> noDataDialog() != null);
        noDataDialog().findViewById(R.id.z_tip_btn_dialog_sure_notdata).performClick();
        assertEquals(PageNavigationTest.HOST + "list.html", shadowOf(wv).getLastLoadedUrl());

        phone(home).setNodataText("没有找到");
        phone(home).ajaxDo(api, "{\"name\":\"\"}", "5", "e");
        idleUntil(() -> noDataDialog() != null);
        assertEquals("没有找到", ((TextView) noDataDialog().findViewById(R.id.z_tip_tv_dialog_description_notdata)).getText().toString());
        noDataDialog().findViewById(R.id.z_tip_btn_dialog_cancel_notdata).performClick();
        idleUntil(() -> (PageNavigationTest.HOST + "index.html").equals(wv.getUrl()));
        assertEquals(PageNavigationTest.HOST + "index.html", wv.getUrl());

        js.maingetlastrequest();
        assertEquals("3", js.getByKeyData(key(nextCall(wv))));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void replyIsTraditionalWhenTheSystemIs() throws Exception {
        MainActivity home = start(PAGE);
        js(home).ajaxDo(api, "{\"name\":\"东湖风景区\"}", "5", "t");
        assertEquals("{\"name\":\"東湖風景區\",\"hits\":1}", js(home).getByKeyData(key(nextCall(webView(home)))));
    }

    @Test
    public void pageStorageAndDeviceData() throws Exception {
        MainActivity home = start(PAGE);
        phone(home).putMap("city#$#武汉");
        phone(home).putSpField("token", "t-1");
        phone(home).putforeverMap("user#$#lee");
        assertEquals("武汉", phone(home).getMap("city"));
        assertEquals("null", phone(home).getMap("none"));
        assertEquals("t-1", phone(home).getSpField("token"));
        assertEquals("lee", phone(home).getforeverMap("user"));

        MainActivity again = start(PAGE);
        assertEquals("null", phone(again).getMap("city"));
        assertEquals("lee", phone(again).getforeverMap("user"));
        assertEquals("t-1", phone(again).getSpField("token"));

        assertTrue(phone(again).getDeviceData("error_no2").contains("js.maindosetnetwork()"));
        assertTrue(js(again).getDeviceData("error_no3").contains("js.maingetlastrequest()"));
        assertEquals("ANDROID", phone(again).getDevicetype());
        assertEquals(InitMainApplication.getValbyKey("serverpath"), js(again).getUrlPath());
        assertTrue(js(again).getUrlPath().startsWith("http://127.0.0.1"));
    }

    @Test
    public void replyWithANewlineAndAPercentSignStaysOneStringForThePage() throws Exception {
        MainActivity home = start(PAGE);
        phone(home).ajaxDo(api, "{\"name\":\"50%\\n东湖\"}", "5", "t");
        assertEquals("javascript:sendResultTojs('t#$#{\"name\":\"50\\u0025\\n东湖\",\"hits\":1}')", nextCall(webView(home)));
    }

    @Test
    public void aMonthLongCacheFromTheSettingsAnswersTheRepeatedPost() throws Exception {
        MainActivity home = start(PAGE);
        WebView wv = webView(home);
        FunJavaScript js = js(home);
        InitMainApplication.getProperties().put("cachetxttime", "43200");
        js.ajaxDo(api, "{\"name\":\"东湖\"}", "-1", "m");
        nextCall(wv);
        js.ajaxDo(api, "{\"name\":\"东湖\"}", "-1", "m");
        assertEquals("{\"name\":\"东湖\",\"hits\":1}", js.getByKeyData(key(nextCall(wv))));
    }
}
