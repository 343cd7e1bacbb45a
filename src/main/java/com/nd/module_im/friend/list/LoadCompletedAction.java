package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.friend.Friend;
import rx.functions.Action0;

/**
 * Hands the friends collected during a load to the view once every nickname lookup has finished.
 */
class LoadCompletedAction implements Action0 {
    final FriendListLoader loader;
    final ArrayList<Friend> friends;

    LoadCompletedAction(FriendListLoader loader, ArrayList<Friend> friends) {
        this.loader = loader;
        this.friends = friends;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        if (loader.view != null) {
            loader.view.showLoading(false);
            loader.view.showFriends(friends);
        }
    }
}
