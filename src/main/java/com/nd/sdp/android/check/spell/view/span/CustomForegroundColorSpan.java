/*
 * A foreground color span that also carries the SpellSpan marker, so spell-check coloring can be
 * found by type among other colored spans in the same text.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义前景色字体，用于标记对应的span
 */
public class CustomForegroundColorSpan extends ForegroundColorSpan implements SpellSpan {
    /**
     * Constructor
     *
     * @param color The color of text
     */
    public CustomForegroundColorSpan(int color) {
        super(color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Parcel constructor delegates entirely to ForegroundColorSpan.
     */
    public CustomForegroundColorSpan(Parcel src) {
        super(src);
    }

}
