/*
 * Static helper that gives a view focus and asks the input method manager to show the soft
 * keyboard for it. requestFocus comes first because showSoftInput acts on the focused view.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

public class InputMethodUtils {

    public InputMethodUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showSoftInputMethod(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
