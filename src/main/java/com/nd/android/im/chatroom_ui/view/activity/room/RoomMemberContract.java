/*
 * Holds the callback through which the select-member list asks the screen about selection and
 * network state.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * The member list of the select-member screens.
 */
public interface RoomMemberContract {

    interface RoomMemberCallback {
        boolean isSelected(IChatUser member);

        boolean isPreselected(IChatUser member);

        boolean hasNoNetwork();
    }
}
