/*
 * Rx map step used by PlainTextBuilder.previewWithFallback that replaces the text of a flag/text
 * pair with a summary parsed by BoxView and keeps the flag. Pairs for recalled messages pass
 * through unchanged.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class SummaryFunc implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final PlainTextBuilder owner;
    final ISDPMessage message;
    final Context context;

    SummaryFunc(PlainTextBuilder owner, ISDPMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> bookBodyPair) {
        // Recalled messages skip parsing and keep whatever text the body had.
        if (!com.nd.module_im.im.util.MessageUtils.isRecalled(message)) {
            //通过box接口获取summaryTxt
            String summaryTxt = BoxView.parseMsgSummary(bookBodyPair.second.toString());
            // A null or empty parsed summary is replaced by the generic app-message string
            // resource.
            String rawStr = TextUtils.isEmpty(summaryTxt) ? context
                    .getString(R.string.im_chat_app_message) : summaryTxt;

            bookBodyPair = Pair.create(bookBodyPair.first, rawStr);
        }
        return bookBodyPair;
    }
}
