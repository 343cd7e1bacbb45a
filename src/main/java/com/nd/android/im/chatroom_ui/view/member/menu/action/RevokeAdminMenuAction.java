package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Menu action shown with the revoke-administration label that, after the base class's null and
 * network checks, asks the room controller to delete the member's admin role.
 */
public class RevokeAdminMenuAction extends BaseMemberMenuAction {

    public RevokeAdminMenuAction(@NonNull ChatRoomController room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_revoke_administration);
    }

    /**
     * MemberMenuBuilder adds this action only for targets whose role is exactly ADMIN.
     */
    @Override
    void executeAction(Context context, IChatRoomMember member) {
        room.deleteAdmin(member);
    }
}
