/*
 * Zip function for createShortcut: it pairs the account's display name with its avatar bitmap, so
 * ShortcutSubscriber receives both in one Pair. The casts expect the name stream first and the
 * bitmap stream second, which matches the argument order given to Observable.zip.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class PairCombiner implements Func2 {
    final PspDetailPresenter presenter;

    PairCombiner(PspDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o, Object o2) {
		return combine(
				(CharSequence) o,
				(Bitmap) o2
		);
	}

    public Pair<CharSequence, Bitmap> combine(CharSequence charSequence, Bitmap bitmap) {
        return Pair.create(charSequence, bitmap);
    }
}
