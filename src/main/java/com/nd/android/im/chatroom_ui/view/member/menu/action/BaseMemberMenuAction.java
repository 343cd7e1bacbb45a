/*
 * Shared base for member menu actions. perform returns quietly when the context or member is null,
 * and shows a network-error toast when no network is available. Only otherwise does it call the
 * subclass's executeAction. The room controller it holds is package-visible so subclasses can call
 * it.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.android.im.chatroom_ui.view.member.menu.MemberMenuAction;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * The base class of member menu actions
 */
abstract class BaseMemberMenuAction implements MemberMenuAction {

    ChatRoomController room;

    BaseMemberMenuAction(@NonNull ChatRoomController room) {
        this.room = room;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void perform(Context context, IChatRoomMember member) {
        if (context != null && member != null) {
            // Checked at each tap, so an action chosen while offline does nothing but show the
            // toast.
            if (!NetWorkUtils.isNetworkAvaiable(context)) {
                ToastUtils.display(context, R.string.chatroom_network_invalid);
            } else {
                executeAction(context, member);
            }
        }
    }

    /**
     * Do perform action on the member when network is ok
     */
    abstract void executeAction(Context context, IChatRoomMember member);

}
