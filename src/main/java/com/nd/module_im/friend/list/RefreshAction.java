/*
 * Success handler for the group load that calls onLoadError with null, which in FriendListLoader
 * builds the friend list.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RefreshAction implements Action1<Void> {

    final BaseFriendGroupLoader loader;

    RefreshAction(BaseFriendGroupLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        loader.onLoadError(null);
    }
}
