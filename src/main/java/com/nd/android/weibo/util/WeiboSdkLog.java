/*
 * A static helper that measures the time elapsed since a start time given by the caller and writes
 * a warning line only for slow calls.
 */
package com.nd.android.weibo.util;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs microblog server calls that take MIN_TIME (1 s) or longer, tag WEIBOSDK.
 */
public class WeiboSdkLog {
    private static final String TAG = "WEIBOSDK";
    /**
     * Public and not final, so any code can change the threshold at runtime for every caller.
     */
    public static long MIN_TIME = 1000;

    public WeiboSdkLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void writeLog(String txt, long start) {
        // Elapsed milliseconds from the given start to now; the start must come from
        // System.currentTimeMillis for this to be meaningful.
        long time = System.currentTimeMillis() - start;
        if (time >= MIN_TIME) {
            // The URL placeholder is replaced only when a line is written, so fast calls skip the
            // config lookup.
            txt = txt.replace("${MicroBlogUrl}", MicroblogConfigManager.INSTANCE.getMicroblogUrl());
            String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(start));
            // A call that took 1500 ms is logged as "[start time] : text : 1500ms", while one that
            // took 999 ms is dropped; Locale.US keeps the digits in the timestamp ASCII.
            Logger.w(TAG, "[" + at + "] : " + txt + " : " + time + "ms");
        }
    }
}
