/*
 * Passes the height lost or gained on a resize to a SizeChangeListener. It reports only changes
 * after the first layout, and only when the width stayed the same.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Root layout of the chat screen: when the soft keyboard shrinks it, the listener is told the
 * keyboard's height.
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface SizeChangeListener {
        void onHeightChanged(int keyboardHeight);
    }

    private SizeChangeListener mListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSizeChange(SizeChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh > 0 skips the first layout from zero size, and the equal-width check leaves out
        // width changes. The value is old height minus new: shrinking from 1800 to 1100 reports
        // 700, and growing back reports -700.
        if (mListener != null && oldh > 0 && w == oldw) {
            mListener.onHeightChanged(oldh - h);
        }
    }
}
