/*
 * A ForegroundColorSpan with the SpellSpan marker whose code matches CustomForegroundColorSpan;
 * only its distinct class separates the two kinds when spans are queried by type.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

public class TagSpan extends ForegroundColorSpan implements SpellSpan {
    /**
     * Constructor
     *
     * @param color The color of text
     */
    public TagSpan(int color) {
        super(color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TagSpan(Parcel src) {
        super(src);
    }
}
