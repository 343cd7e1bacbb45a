/*
 * Level-filtered wrapper over android.util.Log. D has level 1 and E level 2, and a constant prints
 * only when its level is at least the static threshold set by setDebug. All output goes to Log.d
 * under the constant's tag.
 */
package com.nd.hy.android.hermes.frame.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * LOG 工具类
 *
 */
public enum HermesLogger {
    D(1, "Normal"),
    E(2, "Error");

    /**
     * Defaults to 0, so both constants print until setDebug raises it. setDebug(E) sets it to 2
     * and silences D.
     */
    private static int sDebugLevel;

    private int mLevel;

    private String mTag;

    private HermesLogger(int level, String tag) {
        this.mLevel = level;
        this.mTag = tag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True while D output is enabled, that is, while the threshold is 0 or 1.
     */
    public static boolean isDebugLevel() {
        return sDebugLevel < E.mLevel;
    }

    public static void setDebug(HermesLogger logger) {
        if (logger == null)
            sDebugLevel = 0;
        else
            sDebugLevel = logger.mLevel;
    }

    public void print(Object obj, String message) {
        if (this.mLevel >= sDebugLevel) {
            android.util.Log.d(this.mTag, obj.toString() + " " + message);
        }
    }

    public void print(String message) {
        if (this.mLevel >= sDebugLevel) {
            android.util.Log.d(this.mTag, message);
        }
    }

    public void print(Throwable e) {
        if (this.mLevel >= sDebugLevel) {
            android.util.Log.d(this.mTag, e.toString());
        }
    }
}
