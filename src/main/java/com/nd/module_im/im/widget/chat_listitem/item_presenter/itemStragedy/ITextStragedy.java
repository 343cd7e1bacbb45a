package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;

/**
 * What differs between a sent and a received text item: colours and the highlighting of mentions.
 */
public interface ITextStragedy {
    /**
     * @return the text to show for the message text
     */
    String getContent(Context context, String text);

    @ColorRes
    int getTextColorId();

    /**
     * @return whether the text carries mentions that are shown highlighted
     */
    boolean needHighLight();

    SpannableString getIMMessageContentSpan(Context context, String content);
}
