package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu action that shows the grant-administration label and, after the base class's null and
 * network checks pass, asks the room controller to add the member as an admin.
 */
public class GrantAdminMenuAction extends BaseMemberMenuAction {

    public GrantAdminMenuAction(@NonNull ChatRoomController room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_grant_administration);
    }

    /**
     * Reached only via perform, so context and member are non-null here.
     */
    @Override
    void executeAction(Context context, IChatRoomMember member) {
        room.addAdmin(member);
    }
}
