/*
 * Used in detailedPreview to turn the recall pair into plain text. It returns the pair's second
 * element and ignores the flag.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairContentExtractor implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final MessagePreviewBase owner;

    PairContentExtractor(MessagePreviewBase owner) {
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
