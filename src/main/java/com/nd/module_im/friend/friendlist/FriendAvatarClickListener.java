/*
 * Handles a tap on a friend's avatar by passing that friend's user id, as a person entity,
 * together with the owning adapter's context to AvatarManger. FriendListAdapter.getView creates a
 * new instance for each row bind.
 */
package com.nd.module_im.friend.friendlist;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class FriendAvatarClickListener implements View.OnClickListener {
    final FriendListAdapter outer;
    final Friend friend;

    FriendAvatarClickListener(FriendListAdapter adapter, Friend friend) {
        this.outer = adapter;
        this.friend = friend;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, friend.getUserId(), outer.context);
    }
}
