package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The shared Nd wave loading view that common layouts name; the drawing, progress and end
 * animation (and its AnimEndCommand) are those of the player's copy of the same view.
 */
public class NdLoading extends com.nd.player.view.NdLoading {

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdLoading(Context context) {
        super(context);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
