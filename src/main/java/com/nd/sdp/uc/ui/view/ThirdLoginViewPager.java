/*
 * ViewPager that adds no behaviour of its own; its two constructors pass straight through so it
 * can be created in code or inflated from XML with attributes.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Pager of the third-party login buttons on the login page.
 */
public class ThirdLoginViewPager extends ViewPager {

    public ThirdLoginViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ThirdLoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
