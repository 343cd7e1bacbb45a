package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Logging of the activity screens.
 */
public final class ActLogUtil {

    private ActLogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
