/*
 * Lets one listener see key events before the input method does, such as the back key while the
 * soft keyboard is open. If the listener returns true, the event is consumed; otherwise it goes on
 * to the EditText's normal pre-IME handling.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

public class SearchBarEditText extends EditText{

    /**
     * Holds a single listener: a later setOnKeyPreIme replaces it, and null removes it.
     */
    private OnKeyPreImeListener keyPreImeListener;

    public SearchBarEditText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null && keyPreImeListener.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 设置按键监听事件
     *
     * @param listener
     */
    public void setOnKeyPreIme(OnKeyPreImeListener listener) {
        keyPreImeListener = listener;
    }

    /**
     * Returning true marks the event as handled, so the EditText's own pre-IME handling is
     * skipped.
     */
    public interface OnKeyPreImeListener {
        boolean onKeyEvent(int keyCode, KeyEvent event);
    }
}
