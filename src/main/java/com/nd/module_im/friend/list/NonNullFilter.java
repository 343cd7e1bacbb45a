/*
 * Filter that drops the null lists GroupToFriendsMapper returns for groups with no stored friends.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class NonNullFilter implements Func1<List<Friend>, Boolean> {

    final FriendListLoader loader;

    NonNullFilter(FriendListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<Friend> friendList) {
        return friendList != null;
    }
}
