package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu action labelled as removing a member from the room that, after the base class's null and
 * network checks, hands the member to the room controller's kick call.
 */
public class KickOutMenuAction extends BaseMemberMenuAction {

    public KickOutMenuAction(@NonNull ChatRoomController room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.chatroom_room_chat_out_of_room);
    }

    /**
     * Only reached via perform, so the member passed to kick is never null.
     */
    @Override
    void executeAction(Context context, IChatRoomMember member) {
        room.kick(member);
    }
}
