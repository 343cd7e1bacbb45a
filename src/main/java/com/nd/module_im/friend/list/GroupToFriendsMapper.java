/*
 * Maps a group to the friends that onGroupLoaded stored for it, or to null when nothing was
 * stored.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class GroupToFriendsMapper implements Func1<FriendGroup, List<Friend>> {

    final FriendListLoader loader;

    GroupToFriendsMapper(FriendListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Friend> call(FriendGroup group) {
        // Reads the map filled during the group load. The result is valid only for the most recent
        // load.
        return loader.friendsByGroup.get(group.getFriendGroupId());
    }
}
