/*
 * Watches the SDK's friend list and, for events about the user shown in FriendDetailActivity,
 * posts a message to the activity's uiHandler rather than touching views directly, so UI work runs
 * on that handler's thread. Adding or removing that friend posts code 0; an info change posts code
 * 2 carrying the new remark name.
 */
package com.nd.module_im.im.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;

//刷新好友信息
class FriendChangeObserver implements IFriendChangedObserver {

    final FriendDetailActivity activity;

    FriendChangeObserver(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* (non-Javadoc)
     * @see nd.sdp.android.im.sdk.friend.IFriendChangedObserver#onAddFriend(nd.sdp.android.im.sdk.friend.Friend)
     */
    @Override
    public void onAddFriend(Friend friend) {
        // friend is null-checked first, and activity.userId must be non-null because equals is
        // called on it.
        if (friend != null && activity.userId.equals(friend.getUserId())) {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    /* (non-Javadoc)
     * @see nd.sdp.android.im.sdk.friend.IFriendChangedObserver#onFriendDataInit()
     */
    @Override
    public void onFriendDataInit() {
        // no-op
    }

    /* (non-Javadoc)
     * @see nd.sdp.android.im.sdk.friend.IFriendChangedObserver#onFriendInfoChanged(nd.sdp.android.im.sdk.friend.Friend)
     */
    @Override
    public void onFriendInfoChanged(Friend friend) {
        if (friend != null && activity.userId.equals(friend.getUserId())) {
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, friend.getRemarkName()));
        }
    }

    /* (non-Javadoc)
     * @see nd.sdp.android.im.sdk.friend.IFriendChangedObserver#onRemoveFriend(java.lang.String)
     */
    @Override
    public void onRemoveFriend(String userId) {
        // Here the id arrives as a plain string, so it is checked for empty first and equals is
        // called on it rather than on activity.userId.
        if (!TextUtils.isEmpty(userId) && userId.equals(activity.userId)) {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
