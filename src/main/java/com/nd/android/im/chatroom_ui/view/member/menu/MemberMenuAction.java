package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * A menu action performs actions on members in a room.
 */
public interface MemberMenuAction {

    /**
     * Label of the action
     */
    String getLabel(@NonNull Context context);

    /**
     * Perform action on the member
     */
    void perform(Context context, IChatRoomMember member);
}
