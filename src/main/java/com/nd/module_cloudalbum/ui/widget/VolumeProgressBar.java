package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A horizontal bar of how much of the album space is used.
 */
public class VolumeProgressBar extends ProgressBar {

    public VolumeProgressBar(Context context) {
        this(context, null);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows used of total, in percent.
     */
    public void setVolume(long used, long total) {
        setProgress(total > 0 ? (int) Math.min(100, used * 100 / total) : 0);
    }
}
