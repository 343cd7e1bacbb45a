/*
 * Restores a display flag after MultiLanguageReplacer has swapped a pair's text.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FlagAndTextMapper implements Func1<Pair<Boolean,CharSequence>, Pair<Boolean,CharSequence>> {
    final MultiLanguageReplacer parent;
    final boolean flag;

    FlagAndTextMapper(MultiLanguageReplacer parent, boolean flag) {
        this.parent = parent;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        // The flags are ANDed, so replacement can only clear the flag. For example, a saved true
        // with an incoming false gives false, while the replaced text is kept as is.
        return Pair.create(flag && pair.first, pair.second);
    }
}
