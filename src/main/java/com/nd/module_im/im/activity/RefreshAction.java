/*
 * Rx Action1 that calls FriendDetailActivity.refreshDetail for each emitted item and ignores its
 * value. Because the item is cast to Void, only null items get through; any other value throws a
 * ClassCastException.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RefreshAction implements Action1 {

    final FriendDetailActivity activity;

    RefreshAction(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleResult(Void result) {
        activity.refreshDetail();
    }

    /* (non-Javadoc)
     * @see rx.functions.Action1#call(java.lang.Object)
     */
    @Override
    public void call(Object t) {
        handleResult((Void) t);
    }
}
