/*
 * Vertical LinearLayout that stacks a target view above a footer view, both full width and
 * wrapping their height. It remembers the footer so it can be fetched later.
 */
package com.nd.sdp.android.ele.swipe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The list with its load-more footer under it.
 */
public class AutoLoadLayout extends LinearLayout {

    private View mFooterView;

    public AutoLoadLayout(Context context) {
        this(context, null);
    }

    public AutoLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The target is added first so the footer sits beneath it. Calling this again appends another
     * pair and replaces the remembered footer.
     */
    public void addView(View targetView, View footerView) {
        addView(targetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView = footerView;
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getFooterView() {
        return mFooterView;
    }
}
