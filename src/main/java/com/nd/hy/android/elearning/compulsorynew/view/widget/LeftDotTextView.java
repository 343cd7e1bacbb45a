/*
 * Prefixes a bullet and a space to any text set on it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/** A text preceded by a dot. */
public class LeftDotTextView extends TextView {

    public LeftDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null stays null. The concatenation makes a String, so spans are dropped, and text read
        // back through getText already holds the bullet and gets a second one if set again.
        super.setText(text == null ? null : "\u2022 " + text, type);
    }
}
