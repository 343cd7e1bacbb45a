/*
 * Builds the text "played + separator + total" as a spannable, where only the played part takes
 * the played-time colour resource.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Formats "played / total", the played part in the highlight colour.
 */
public class StringFormat {

    public StringFormat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpannableStringBuilder formatTime(Context context, String playTime, String totalTime, String separator) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(playTime);
        // The span runs from 0 to the length of playTime with exclusive ends. So the separator and
        // total appended after it do not take the colour, e.g. "01:20 / 05:00" colours only
        // "01:20".
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.plt_vd_time_played)),
                0, playTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(separator).append(totalTime);
        return builder;
    }
}
