/*
 * Closes the on-screen keyboard for a given view.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

public class SoftInputUtil {

    public SoftInputUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The view's window token names the window to hide the keyboard from. A null service or null
     * view makes the call do nothing, and flag 0 asks for no special hide behaviour.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
