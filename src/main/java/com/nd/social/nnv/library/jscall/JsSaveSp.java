/*
 * Lets page scripts save and read small string values, which are stored in the shared preferences
 * behind JsCallPrefs.
 */
package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.JsCallPrefs;

/**
 * Script object that lets a page keep small values between visits.
 */
public class JsSaveSp {
    private final Context mContext;

    public JsSaveSp(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public void save(String key, String value) {
        // The write goes to JsCallPrefs, so native code can read the same keys.
        JsCallPrefs.getInstance(mContext).putString(key, value);
    }

    @JavascriptInterface
    public String get(String key) {
        // A key that was never saved comes back as an empty string.
        return JsCallPrefs.getInstance(mContext).getString(key, "");
    }
}
