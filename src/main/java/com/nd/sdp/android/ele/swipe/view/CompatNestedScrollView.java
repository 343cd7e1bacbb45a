package com.nd.sdp.android.ele.swipe.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The scroll container of an auto-loading list; it fills its content to the viewport.
 */
public class CompatNestedScrollView extends NestedScrollView {

    public CompatNestedScrollView(Context context) {
        this(context, null);
    }

    public CompatNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
