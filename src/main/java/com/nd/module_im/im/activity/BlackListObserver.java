/*
 * Listens for blacklist changes from the IM SDK and forwards both additions and removals to
 * FriendDetailActivity.onBlackListChanged with the affected uid. Nothing is filtered here, so
 * every change reaches the activity, whichever user it concerns.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

class BlackListObserver implements IBlackListChangedObserver {

    final FriendDetailActivity activity;

    BlackListObserver(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddBlackList(String friendUid) {
        activity.onBlackListChanged(friendUid);
    }

    /*
     * (non-Javadoc)
     *
     * @see nd.sdp.android.im.sdk.friend.IBlackListChangedObserver#onInited()
     */
    @Override
    public void onInited() {
        // no-op
    }

    @Override
    public void onRemoveBlackList(String friendUid) {
        activity.onBlackListChanged(friendUid);
    }
}
