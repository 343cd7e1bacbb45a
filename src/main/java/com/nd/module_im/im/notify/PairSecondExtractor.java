/*
 * Last step of shortPreview's body path. It discards each pair's flag and keeps only the text, so
 * shortPreview emits the body whatever its flag.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairSecondExtractor implements Func1<Pair<Boolean, CharSequence>,CharSequence> {
    final MessagePreviewBase owner;

    PairSecondExtractor(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
        return booleanCharSequencePair.second;
    }

}
