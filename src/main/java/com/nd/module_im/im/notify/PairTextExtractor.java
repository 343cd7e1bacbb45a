/*
 * In detailedPreview, takes the text of each pair that passed the flag filter and feeds it as the
 * third input to TextConcatenator.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairTextExtractor implements Func1<Pair<Boolean,CharSequence>,CharSequence> {
    final MessagePreviewBase owner;

    PairTextExtractor(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean,CharSequence> pair) {
        return pair.second;
    }
}
