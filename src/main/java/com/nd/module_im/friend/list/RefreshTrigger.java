package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Reloads the friend groups when a (debounced) group change arrives.
 */
class RefreshTrigger implements Action1<Object> {
    final BaseFriendGroupLoader loader;

    RefreshTrigger(BaseFriendGroupLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loader.scheduleLoad();
    }
}
