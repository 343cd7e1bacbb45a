package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu action labelled as kick-out-and-blacklist that, once the base class's null and network
 * checks pass, passes the member to the room controller's blacklist call.
 */
public class KickOutAndBlockMenuAction extends BaseMemberMenuAction {

    public KickOutAndBlockMenuAction(@NonNull ChatRoomController room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.chatroom_room_chat_out_and_add_black);
    }

    /**
     * The single call addToBlacklist is the whole action; kick is not called here.
     */
    @Override
    void executeAction(Context context, IChatRoomMember member) {
        room.addToBlacklist(member);
    }
}
