/*
 * Fluent builder around a SpannableString. The constructor wraps the source text, and each style
 * method attaches one span over [start, end) and returns this for chaining. getSpan hands back the
 * styled text. Spans accumulate, so styles on overlapping ranges combine.
 */
package com.nd.hy.android.commons.view.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 通用创建SpannableString工具类
 */
public class SpanHelper {

    private Spannable span;

    /**
     * @param source 原始内容
     */
    public SpanHelper(CharSequence source) {

        span = new SpannableString(source);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @see {@link android.text.style.AbsoluteSizeSpan}
     */
    public SpanHelper absoluteSize(int sizePixels, int start, int end) {

        // The true argument marks the size as dip, so it is scaled by screen density rather than
        // used as raw pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(sizePixels, true);

        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start takes the style and text inserted
        // at end does not. Start and end must lie within the text, and start must not exceed end.
        this.span.setSpan(span, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }


    public SpanHelper backgroundColor(int backgroundColor, int start, int end) {

        BackgroundColorSpan backSpan = new BackgroundColorSpan(backgroundColor);

        span.setSpan(backSpan, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }


    public SpanHelper foregroundColor(int foregroundColor, int start, int end) {

        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(foregroundColor);
        span.setSpan(foregroundSpan, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        return this;
    }


    public Spanned getSpan() {

        // This returns the same mutable Spannable, so later style calls on this helper also change
        // text already handed out.
        return span;
    }
}
