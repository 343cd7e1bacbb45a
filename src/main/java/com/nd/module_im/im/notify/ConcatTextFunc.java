/*
 * Rx two-argument combine step that appends the text half of a flag/text pair to a leading text
 * and drops the flag.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ConcatTextFunc implements Func2<CharSequence, Pair<Boolean, CharSequence>, CharSequence> {
    final MessagePreviewBase owner;

    ConcatTextFunc(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence s, Pair<Boolean, CharSequence> bookFlagCharArgs2) {

        // A SpannableStringBuilder keeps any spans carried by either part.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(s);
        ssb.append(bookFlagCharArgs2.second);
        return ssb;
    }
}
