/*
 * Rx map step that drops the boolean of a flag/text pair and emits only its text.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairSecondFunc implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final MessagePreviewBase owner;

    PairSecondFunc(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> bookFlagCharArgs) {
        return bookFlagCharArgs.second;
    }
}
