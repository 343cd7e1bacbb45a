/*
 * Subclasses com.erp.common.widget.RoundImageView in this package, adding no behaviour. It only
 * forwards the code constructor and the XML constructor, so all drawing comes from the parent.
 */
package com.nd.cloudoffice.sign.view;

import com.nd.sdp.imapp.fix.Hack;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head image of the sign-in rows.
 */
public class RoundImageView extends com.erp.common.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used when inflated from a layout; attrs go straight to the parent.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
