/*
 * No-op onNext handler. The emitted values are nulls from NicknameResolver, and the work happens
 * through side effects.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Action1;

class EmptyFriendAction implements Action1<Friend> {

    final FriendListLoader loader;

    EmptyFriendAction(FriendListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Friend friend) {
    }
}
