/*
 * Accumulates member menu actions in an ArrayList, appending each one only when its role condition
 * holds. Every add method returns this so calls chain, and the chain order becomes the menu order.
 * getItems hands back the accumulated list itself. Conditions compare the numeric getValue of
 * roles, so they depend on how ChatRoomMemberRole numbers its constants.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.android.im.chatroom_ui.view.member.menu.action.GrantAdminMenuAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.KickOutAndBlockMenuAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.KickOutMenuAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.RevokeAdminMenuAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

class MemberMenuBuilder {
    private ChatRoomController room;
    private ChatRoomMemberRole selfRole;
    private ChatRoomMemberRole targetRole;
    private List<MemberMenuAction> items = new ArrayList<>();

    MemberMenuBuilder(@NonNull ChatRoomController room,
                      @NonNull ChatRoomMemberRole selfRole,
                      @NonNull ChatRoomMemberRole targetRole) {
        this.room = room;
        this.selfRole = selfRole;
        this.targetRole = targetRole;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs a self role valued at least OWNER and a target valued strictly below ADMIN. An ADMIN
     * target fails this, since ADMIN is not below ADMIN, and gets the revoke row instead.
     */
    MemberMenuBuilder addGrantAdminItem() {
        if (selfRole.getValue() >= ChatRoomMemberRole.OWNER.getValue()
                && targetRole.getValue() < ChatRoomMemberRole.ADMIN.getValue()) {
            items.add(new GrantAdminMenuAction(room));
        }
        return this;
    }

    MemberMenuBuilder addRevokeAdminItem() {
        if (selfRole.getValue() >= ChatRoomMemberRole.OWNER.getValue()
                && targetRole == ChatRoomMemberRole.ADMIN) {
            items.add(new RevokeAdminMenuAction(room));
        }
        return this;
    }

    /**
     * The comparison is strict: two members with equal roles, such as two admins, never get kick
     * rows against each other.
     */
    MemberMenuBuilder addKickOutItem() {
        if (selfRole.getValue() > targetRole.getValue()) {
            items.add(new KickOutMenuAction(room));
        }
        return this;
    }

    MemberMenuBuilder addKickOutAndBlockItem() {
        if (selfRole.getValue() > targetRole.getValue()) {
            items.add(new KickOutAndBlockMenuAction(room));
        }
        return this;
    }

    public List<MemberMenuAction> getItems() {
        return items;
    }
}
