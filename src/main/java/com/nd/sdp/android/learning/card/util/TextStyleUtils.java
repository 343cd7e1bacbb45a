/*
 * Loads a string resource formatted with the given arguments and colours the whole text with one
 * colour resource, returning it as a spannable CharSequence.
 */
package com.nd.sdp.android.learning.card.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

public class TextStyleUtils {

    private TextStyleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CharSequence getColorfulText(Context context, @StringRes int stringId, @ColorRes int colorId, Object... formatArgs) {
        String content = context.getString(stringId, formatArgs);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // The span runs from 0 to the text length. INCLUSIVE_EXCLUSIVE means text inserted at the
        // start takes the colour and text appended at the end does not.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
