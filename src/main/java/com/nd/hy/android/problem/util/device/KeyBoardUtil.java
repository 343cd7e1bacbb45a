/*
 * Static helpers that show, hide or query the soft keyboard for a given view, using the
 * InputMethodManager looked up from that view's own context. Each method does nothing, or reports
 * false, when the view is null or the service is unavailable, so callers need no null checks; the
 * three calls share no state.
 */
package com.nd.hy.android.problem.util.device;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

public class KeyBoardUtil {
    public KeyBoardUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 开启输入法
     */
    public static void showSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard for the view whenever a manager is available.
            if (manager != null) {
                manager.showSoftInput(view, 0);
            }
        }
    }

    /**
     * 输入法正在使用中，才关闭输入法
     */
    public static void hideSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The hide request is keyed by the view's window token rather than by the view itself,
            // and it is sent only while the manager reports itself active.
            if (manager != null && manager.isActive()) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
    }

    /**
     * 是否软键盘显示
     * @return true=显示，false=不显示
     */
    public static boolean isSoftKeyBoardShowing(View view) {
        boolean isShowing = false;
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Short-circuits, so a missing manager yields false without isActive() being called.
            isShowing = manager != null && manager.isActive();
        }
        return isShowing;
    }
}
