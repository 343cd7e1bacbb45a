/*
 * RxJava Action1 that ignores its Void value and calls PspInfoActivity.onFirstActionClick, so an
 * observable event can trigger the first action.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PspInfoFirstAction implements Action1<Void> {
    final PspInfoActivity activity;

    PspInfoFirstAction(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        activity.onFirstActionClick();
    }
}
