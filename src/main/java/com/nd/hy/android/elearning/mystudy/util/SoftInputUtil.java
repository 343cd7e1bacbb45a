/*
 * Hides the soft keyboard shown for a given view's window.
 */
package com.nd.hy.android.elearning.mystudy.util;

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

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the same window works, since only its window token is passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
