/*
 * Formats a file's modification time as an HTTP date string in GMT.
 */
package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileUtil {

    public FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The file's modification time as an HTTP date, for If-Range.
     */
    public static String getLastModify(File file) {
        // Locale.US keeps the day and month names in English whatever the device locale is, as
        // HTTP dates require.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this the formatter would use the device time zone while the literal suffix still
        // says GMT.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(file.lastModified()));
    }
}
