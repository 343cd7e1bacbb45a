/*
 * Combiner for detailedPreview's combineLatest that joins mention text, name prefix and body in
 * that order.
 */
package com.nd.module_im.im.notify;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class TextConcatenator implements Func3<CharSequence,CharSequence,CharSequence,CharSequence>{
    final MessagePreviewBase owner;

    TextConcatenator(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence p1, CharSequence p2, CharSequence p3) {
        // The result is a plain String, and concatenation converts the body with toString, so
        // styling spans do not survive.
        return p1.toString() + p2.toString() + p3;
    }
}
