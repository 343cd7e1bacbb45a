package com.nd.hy.android.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.nd.sdp.imapp.fix.Hack;

/** The star rating of a resource (VR LAN learning); display only. */
public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        setIsIndicator(true);
    }
}
