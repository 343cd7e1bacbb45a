/*
 * Reports the free bytes on external storage and formats them as gigabytes or megabytes with one
 * decimal.
 */
package com.nd.sdp.ele.android.download.ui.utils;

import android.os.Environment;
import android.os.StatFs;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Free space of the external storage.
 */
public class StoreUtil {

    public StoreUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getAvailableSize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free bytes are the available blocks times the block size; if the lookup throws, the
            // result is 0.
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * For example "1.5G" or "300M".
     */
    public static String getAvailaleSizeFormat() {
        long size = getAvailableSize();
        // 1L << 30 is 1073741824 bytes; for example 1610612736 bytes gives "1.5G", while 314572800
        // bytes is below it and gives "300.0M".
        if (size >= 1L << 30) {
            return String.format(Locale.US, "%.1fG", size / (float) (1L << 30));
        }
        return String.format(Locale.US, "%.1fM", size / (float) (1L << 20));
    }
}
