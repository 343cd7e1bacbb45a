package com.nd.ent;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Input method manager utility
 */

public class EntIMEUtil {

    /**
     * Private constructor; the methods below are static and are called on the class.
     */
    private EntIMEUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * hide soft-input
     *
     * @param view 任意view
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = getInputMethodManager(view.getContext());
        // HIDE_NOT_ALWAYS keeps the keyboard open if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     *
     * @param view 显示输入法的目标输入框
     */
    public static void showSoftInput(View view) {
        InputMethodManager imm = getInputMethodManager(view.getContext());
        //显示输入法
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
