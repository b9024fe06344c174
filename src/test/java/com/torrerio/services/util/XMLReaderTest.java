package com.torrerio.services.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.w3c.dom.Document;

public class XMLReaderTest {

    @Test
    public void aDocumentIsFetchedOnceThenServedFromTheCache() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the reply names the layers given in the query: ?layers=a,b
            StringBuilder xml = new StringBuilder("<layers>");
            for (String name : exchange.getRequestURI().getQuery().substring("layers=".length()).split(",")) {
                xml.append("<layer name=\"").append(name).append("\">").append(requests.incrementAndGet()).append("</layer>");
            }
            byte[] body = xml.append("</layers>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wfs?layers=roads,rivers";
        try {
            Document doc = XMLReader.getDocumentByPraseUrl(url, null, null);
            assertArrayEquals(new String[] {"1", "2"}, XMLReader.getChildNodeValues(doc.getDocumentElement(), "layer"));
            assertEquals("rivers", XMLReader.getNodeAttributes(doc.getDocumentElement().getLastChild(), new String[] {"name"}).get("name"));
            assertSame(doc, XMLReader.getDocumentByPraseUrl(url, null, null));
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
