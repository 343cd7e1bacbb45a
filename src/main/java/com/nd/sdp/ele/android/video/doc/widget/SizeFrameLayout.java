/*
 * FrameLayout whose width and height can be set from code. setSize writes both values into the
 * view's existing layout params and applies them again.
 */
package com.nd.sdp.ele.android.video.doc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

public class SizeFrameLayout extends FrameLayout {
    public SizeFrameLayout(Context context) {

        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SizeFrameLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public void setSize(int width, int height) {
        // This is null until the view has a parent or has been given params, so setSize needs one
        // of these first.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        // Passing the changed params back asks for a new layout; changing their fields alone would
        // not.
        setLayoutParams(layoutParams);
        invalidate();
    }
}
