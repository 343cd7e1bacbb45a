/*
 * Rx filter for PreviewActivity's size polling. Only non-empty size text passes, so ticks for a
 * missing or zero-length file are dropped and polling goes on.
 */
package com.nd.android.sdp.common.photopicker;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyFilter implements Func1 {

    final PreviewActivity activity;

    NonEmptyFilter(PreviewActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isNotEmpty(String s) {
        // TextUtils.isEmpty treats null and "" alike, so both are filtered out.
        return !TextUtils.isEmpty(s);
    }

    @Override
    public Object call(Object o) {
        return isNotEmpty((String) o);
    }
}
