/*
 * getContent returns the text, or an empty string for null, and records whether the text holds a
 * mention tag. needHighLight reports that record, so it answers for the last text passed to
 * getContent on this instance. The span method colours the mention ranges built by MessageUtils
 * with the subclass's highlight colour.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.TextHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * Shared part of the text strategies: mentions ("&lt;at uid=...&gt;@name&lt;/at&gt;") are shown as
 * "@name" in the highlight colour.
 */
abstract class BaseTextStragedy implements ITextStragedy {

    private static final Pattern AT_PATTERN = Pattern.compile("<at.*?>@.*?</at>");

    private boolean mHasAt;

    BaseTextStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    abstract int getHighLightColorId();

    @Override
    public String getContent(Context context, String text) {
        mHasAt = text != null && AT_PATTERN.matcher(text).find();
        return text == null ? "" : text;
    }

    @Override
    public boolean needHighLight() {
        return mHasAt;
    }

    @Override
    public SpannableString getIMMessageContentSpan(Context context, String content) {
        Spannable spannable = MessageUtils.buildAtSpannable(content);
        SpannableString result = new SpannableString(spannable);
        int color = ContextCompat.getColor(context, getHighLightColorId());
        // Each TextHolder span in the built text gets a colour span over the same range in the
        // copy.
        for (TextHolder holder : spannable.getSpans(0, spannable.length(), TextHolder.class)) {
            result.setSpan(new ForegroundColorSpan(color), spannable.getSpanStart(holder),
                    spannable.getSpanEnd(holder), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
