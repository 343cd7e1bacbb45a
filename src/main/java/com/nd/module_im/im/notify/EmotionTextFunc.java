/*
 * Rx map step that passes a text's string form and the stored context to
 * EmotionManager.decodeToText and returns the result; raw must not be null.
 */
package com.nd.module_im.im.notify;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class EmotionTextFunc implements Func1<CharSequence, CharSequence> {

    final MessagePreviewBase owner;
    final Context context;

    EmotionTextFunc(MessagePreviewBase owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence raw) {

        return EmotionManager.getInstance().decodeToText(context, raw.toString());
    }
}
