/*
 * Reads text from an InputStream line by line into a String, with UTF-8 as the default charset.
 * getStrFromRawFile opens an Android raw resource and passes it through the same path. A null
 * stream or a read failure produces an empty string rather than an exception.
 */
package com.nd.sdp.im.common.utils.io;

import android.content.Context;
import android.support.annotation.RawRes;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 与流操作相关的工具方法
 *
 */

public class StreamUtils {
    public StreamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从raw资源文件读取出字符串，context为null时返回null
     */
    public static String getStrFromRawFile(Context context, @RawRes int rawId) {
        // Only the Context is checked for null here. A bad rawId is passed straight to
        // openRawResource.
        if (context == null) {
            return null;
        }
        // 加载文件
        return StreamUtils.readStream(context.getResources().openRawResource(rawId));
    }

    /**
     * 按照默认的编码（UTF-8）将输入流解析成字符串
     */
    public static String readStream(InputStream is) {
        return readStream(is, "UTF-8");
    }

    /**
     * 按照指定的字符编码解析输入流，输入流为null或读取出错时返回空字符串
     */
    public static String readStream(InputStream is, String charset) {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                // An unknown charset name makes InputStreamReader throw
                // UnsupportedEncodingException, which is an IOException, so it ends in the catch
                // below and the method returns "".
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
                String eachLine;
                while ((eachLine = reader.readLine()) != null) {
                    // A "\n" is appended after every line, including the last. As a result, "a\nb"
                    // and "a\nb\n" both come back as "a\nb\n", and "\r\n" endings become "\n".
                    sb.append(eachLine).append("\n");
                }
                // The caller's stream is closed here after a full read, so callers must not reuse
                // it.
                is.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
