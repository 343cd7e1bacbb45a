/*
 * Sends HTTP requests through HttpURLConnection and reads the whole response body as a UTF-8
 * string. get and post both go through request, which switches to a JSON POST only when a body is
 * given, so a GET never sends gzip. getInstance hands out one shared instance that keeps no
 * per-call state.
 */
package com.nd.hy.android.error.log.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/** Plain HTTP GET and JSON POST; returns the response body, or null when the request fails. */
public class HttpUtil {
    private static final HttpUtil sInstance = new HttpUtil();

    private HttpUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HttpUtil getInstance() {
        return sInstance;
    }

    public String get(String url) {
        return request(url, null, false);
    }

    public String post(String url, String body, boolean gzip) {
        return request(url, body, gzip);
    }

    private String request(String url, String body, boolean gzip) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 15000 ms: one for connecting, one for each blocking read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null body means GET. An empty string still makes a POST, with zero bytes written.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                if (gzip) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                // The gzip stream must be closed, not just flushed, so that its trailer is written
                // before the response is read.
                OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Status 400 and above read the error stream, so error pages still come back as a
            // body. getErrorStream can return null, which the loop treats as an empty body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                result.write(buffer, 0, read);
            }
            return result.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
