/*
 * Helpers that close a Closeable or an InputStream without throwing. Any exception from close() is
 * caught and its stack trace printed, so callers can call these from finally blocks without their
 * own try/catch.
 */
package com.nd.sdp.im.common.utils.io;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;
import java.io.InputStream;

/**
 * 和IO操作相关的工具方法
 *
 */
public final class IOUtils {
    public IOUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 静默关闭Closeable对象，传入的Closeable参数不能为null
     */
    public static void closeSilently(@NonNull final Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // This catches Exception rather than only IOException, so runtime exceptions thrown by
            // close() are swallowed as well.
            e.printStackTrace();
        }
    }

    /**
     * 静默关闭流，传入的输入流不能为null
     */
    public static void closeSilently(@NonNull final InputStream stream) {
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
