package com.nd.module_im.im.notify;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

/**
 * The detailed preview of a box message is its box summary (or "app message" when the box has
 * none); recalled messages keep their text.
 */
class DetailedSummaryFunc implements Func1<CharSequence, CharSequence> {

    final PlainTextBuilder owner;
    final ISDPMessage message;
    final Context context;

    DetailedSummaryFunc(PlainTextBuilder owner, ISDPMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence text) {
        if (com.nd.module_im.im.util.MessageUtils.isRecalled(message)) {
            return text;
        }
        String summary = BoxView.parseMsgSummary(text == null ? "" : text.toString());
        return TextUtils.isEmpty(summary) ? context.getString(R.string.im_chat_app_message) : summary;
    }
}
