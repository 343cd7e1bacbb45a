/*
 * Rx map step that ANDs a fixed flag into the boolean of a flag/text pair and keeps the text.
 * ReplaceWithFlagFunc uses it to carry a flag through a replacement; e.g. flag false and input
 * (true, t) give (false, t).
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FlagAndFunc implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final ReplaceWithFlagFunc owner;
    final boolean flag;

    FlagAndFunc(ReplaceWithFlagFunc owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> bookFlagCharArgs1) {
        return Pair.create(flag && bookFlagCharArgs1.first, bookFlagCharArgs1.second);
    }
}
