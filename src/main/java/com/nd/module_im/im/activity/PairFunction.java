/*
 * Rx Func2 that combines a nickname and an icon bitmap into one Pair, the form
 * ShortcutSubscriber.onNext expects. The first argument must be a CharSequence and the second a
 * Bitmap, or the casts in call throw.
 */
package com.nd.module_im.im.activity;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class PairFunction implements Func2 {

    final FriendDetailActivity activity;

    PairFunction(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public Pair<CharSequence, Bitmap> createPair(CharSequence nickName, Bitmap icon) {
        return Pair.create(nickName, icon);
    }
    /*
     * (non-Javadoc)
     *
     * @see rx.functions.Func2#call(java.lang.Object, java.lang.Object)
     */
    @Override
    public Object call(Object t1, Object t2) {
        return createPair((CharSequence) t1, (Bitmap) t2);
    }
}
