/*
 * Stand-in for the device map SDK's HTTP helper (com.torrerio.android.maps.Util): the JSON POST
 * that the spatial-analysis services call, done for real. The body is an httpclient 4.5 entity;
 * it is sent over HttpURLConnection, because Android's own leftover org.apache.http classes
 * break httpclient's default client set-up.
 */
package com.torrerio.android.maps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class Util {

    /**
     * Posts the entity and returns the reply's text. A timeout of 0 or less keeps the connection's
     * defaults; a reply with an error status throws, carrying its text.
     */
    public static String post(String url, StringEntity entity, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            try (OutputStream out = connection.getOutputStream()) {
                entity.writeTo(out);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 300 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 300) {
                throw new IOException("HTTP " + status + ": " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    public static StringEntity newJsonUTF8StringEntity(String json) {
        return new StringEntity(json, ContentType.APPLICATION_JSON);
    }
}
