package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torrerio.services.components.commontypes.Point2D;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.restlet.data.Status;

public class ToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void relativePathsLieUnderTheHome() throws Exception {
        File home = tmp.getRoot().getCanonicalFile();
        Tool.setIserverHome(home.getPath());
        try {
            assertEquals(new File(home, "config/tiles.db").getPath(), Tool.getApplicationPath("config/../config/tiles.db"));
            assertEquals("/abs/tiles.db", Tool.getApplicationPath("/abs/tiles.db"));
        } finally {
            Tool.setIserverHome(null);
        }
    }

    @Test
    public void urlsAreEncodedOnceAndJsonComparedByContent() throws Exception {
        assertEquals("http://127.0.0.1:8090/iserver/%E5%9C%B0%E5%9B%BE/a+b/?name=%E4%B8%AD&q=%41",
                Tool.encodeURLWithUTF8("http://127.0.0.1:8090/iserver/地图/a b/?name=中&q=%41"));
        assertEquals("http://h/100%25of/%F0%9F%97%BA", Tool.encodeURLWithUTF8("http://h/100%of/\uD83D\uDDFA"));
        assertTrue(Tool.equals(new JSONObject("{\"a\":1,\"b\":[1,{\"c\":\"x\"}]}"), new JSONObject("{\"b\":[1,{\"c\":\"x\"}],\"a\":1}")));
        assertFalse(Tool.equals(new JSONObject("{\"a\":1,\"b\":2}"), new JSONObject("{\"a\":1}")));
        assertFalse(Tool.equals(new JSONObject("{\"b\":[1,2]}"), new JSONObject("{\"b\":[2,1]}")));
    }

    @Test
    public void digestsAndVersions() throws Exception {
        String digest = Tool.computeObjectDigest(new Point2D(1, 2));
        assertTrue(digest.matches("[0-9a-f]{32}"));
        assertEquals(digest, Tool.computeObjectDigest(new Point2D(1, 2)));
        assertNotEquals(digest, Tool.computeObjectDigest(new Point2D(2, 1)));
        assertTrue(Tool.isGreatUGOVersion("8.1.2", "8.1.1.5", false));
        assertFalse(Tool.isGreatUGOVersion("8.0", "8.1.0.1", false));
        assertFalse(Tool.isGreatUGOVersion("8.1.1.0003", "8.1.1.0004", false));
        assertTrue(Tool.isGreatUGOVersion("8.1.1.0003", "8.1.1.0004", true));
    }

    @Test
    public void resourcesOfAFolderAreListed() throws Exception {
        List<URL> urls = Tool.listResource("com/torrerio/services/util");
        boolean found = false;
        for (URL url : urls) {
            found |= url.getPath().endsWith("/SqlLiteResource.properties");
        }
        assertTrue(urls.toString(), found);
    }

    @Test
    public void aRequestIsSentAndTheReplyHandedBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("got " + IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 201 : 405, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/maps").openConnection();
            Map<String, Object> reply = Tool.sendRequestByHttpURLConnection(conn, "POST",
                    new ByteArrayInputStream("name=world".getBytes(StandardCharsets.UTF_8)));
            assertEquals(201, ((Status) reply.get("status")).getCode());
            assertEquals("got name=world", IOUtils.toString((InputStream) reply.get("entity"), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
        int port = Tool.getFreePort();
        new ServerSocket(port).close();
    }
}
