/*
 * Reads the display content of a rich message, or the raw text of any other message, and parses it
 * as HTML into a Spanned. It hands that to the view together with a link colour chosen by the
 * sent/received flag fixed at construction.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Turns a rich (HTML) message into styled text for its item: links get the side's link colour.
 */
public class RichItemPresenter {

    /**
     * The view also acts as a Drawable.Callback, so drawables can invalidate through it.
     */
    public interface View extends Drawable.Callback {
        void setMessage(Spanned richMessage);

        void setTextLinkColor(Spanned richMessage, @ColorInt int color);
    }

    private final Context mContext;
    private final View mView;
    private final boolean mIsSend;

    public RichItemPresenter(Context context, View view, boolean isSend) {
        mContext = context;
        mView = view;
        mIsSend = isSend;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setText(ISDPMessage message) {
        if (message == null) {
            return;
        }
        String content = message instanceof IRichMessage ? ((IRichMessage) message).getDisplayContent()
                : message.getRawMessage();
        // A null content is parsed as an empty string, so the view still gets a Spanned.
        Spanned spanned = new SpannableStringBuilder(Html.fromHtml(content == null ? "" : content));
        int color = ContextCompat.getColor(mContext, mIsSend ? R.color.im_chat_text_send_at_color
                : R.color.im_chat_text_receive_at_color);
        // The colour is passed with the same Spanned before setMessage, so it can be applied
        // before the text is shown.
        mView.setTextLinkColor(spanned, color);
        mView.setMessage(spanned);
    }
}
