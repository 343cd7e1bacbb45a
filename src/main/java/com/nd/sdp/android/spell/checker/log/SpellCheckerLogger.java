/*
 * A single shared instance is reached through get(). d writes Android debug logs only while the
 * flag set by setDebug is on, while e always logs the throwable at error level under the
 * "SpellChecker" tag.
 */
package com.nd.sdp.android.spell.checker.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Log of the spell checker; debug lines are written only when debug is on.
 */
public class SpellCheckerLogger {

    private static final SpellCheckerLogger INSTANCE = new SpellCheckerLogger();
    /**
     * Starts false, so debug lines stay silent until setDebug(true).
     */
    private boolean mDebug;

    private SpellCheckerLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpellCheckerLogger get() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void d(String tag, String msg) {
        if (mDebug) {
            Log.d(tag, msg);
        }
    }

    public void e(Throwable e) {
        Log.e("SpellChecker", "error", e);
    }
}
