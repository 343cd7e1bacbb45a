/*
 * Turns an HTTP response into text: one method reads a body stream line by line, the other writes
 * out each header's values. Both return an empty string instead of throwing when given null or
 * when reading fails, and log the exception through Logger.
 */
package com.nd.sdp.ele.android.video.common.net;

import com.nd.sdp.ele.android.video.common.format.ListToString;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpURLConnectionUtil {

    public HttpURLConnectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回Body中的参数值
     * @return Body中的参数
     */
    public static String getResponseBodyValue(InputStream inputStream) {
        if (inputStream != null) {
            try {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader;
                String line;
                // No charset is passed, so the bytes are decoded with the platform default
                // charset.
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(streamReader);

                // readLine strips line terminators and each line gets "\n" appended, so a body
                // "a\r\nb" comes back as "a\nb\n", with a trailing newline.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                // Closing the reader also closes the wrapped reader and the caller's input stream.
                reader.close();
                streamReader.close();
                return sb.toString();
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        return "";
    }

    /**
     * 返回Header中的参数值
     * @param connection HttpURLConnection
     * @return Header中的参数值
     */
    public static String getResponseHeaderValue(HttpURLConnection connection) {
        if (connection != null) {
            try {
                StringBuilder sb = new StringBuilder();
                Map<String, List<String>> headers = connection.getHeaderFields();
                if (headers != null) {
                    // Only the values are written, not the header names, one line per key, in the
                    // map's iteration order.
                    for (String key : headers.keySet()) {
                        sb.append(ListToString.toString(headers.get(key)));
                        sb.append("\n");
                    }
                    // A null header map skips this return and yields the empty string below.
                    return sb.toString();
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        return "";
    }

}
