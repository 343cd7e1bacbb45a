/*
 * Filter predicate in detailedPreview. A (flag, text) pair passes only when its flag is true, so
 * bodies flagged false never reach the joined detail text.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PairFirstSelector implements Func1<Pair<Boolean,CharSequence>, Boolean>{
    final MessagePreviewBase owner;

    PairFirstSelector(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Pair<Boolean,CharSequence> p1) {
        return p1.first;
    }


}
