/*
 * Holds a process-wide debug flag; turning it on also repoints Constant.HOST at the debug
 * collection host, while turning it off leaves HOST as it is.
 */
package com.nd.cloudatlas.debug;

import com.nd.cloudatlas.utils.Constant;
import com.nd.sdp.imapp.fix.Hack;

public class DebugConfig {
    private static boolean debug = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setDebug(boolean debug) {
        DebugConfig.debug = debug;

        if (DebugConfig.debug) {
            Constant.HOST = Constant.HOST_DEBUG;
        }
    }

    public static boolean isDebug() {
        return debug;
    }
}
