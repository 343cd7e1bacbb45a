/*
 * Shows and hides the soft keyboard for a given view through the input method manager fetched once
 * at construction; hideKeyboard and requestInput delegate to the other two.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class InputKeyboardHelper {
    private final InputMethodManager mImm;

    public InputKeyboardHelper(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showSoftInput(View view) {
        // Focus comes first because the input method manager shows the keyboard for the focused
        // view; SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        view.requestFocus();
        mImm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(View view) {
        // Hiding goes by the view's window token, so a view not attached to a window gives a null
        // token.
        mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public void requestInput(View view) {
        showSoftInput(view);
    }
}
