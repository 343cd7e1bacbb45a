/*
 * Reads a stream into bytes or into a UTF-8 string, and closes several resources while logging
 * failures instead of throwing them. The read methods do not close the stream, so the caller still
 * does.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    public IOUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static byte[] readToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 8 * 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        // read returns -1 at end of stream, and each chunk of up to 8 KiB is appended, so an empty
        // stream gives an empty array.
        while  ((len = is.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public static String readToString(InputStream is) throws IOException {
        return new String(IOUtils.readToByteArray(is), "utf-8");
    }

    public static void silentlyClose(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            // Null entries are skipped, and a failure closing one does not stop the others: for
            // (a, null, b), both a and b are closed.
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e("IOUtils", "silentlyClose", e);
            }
        }
    }
}
