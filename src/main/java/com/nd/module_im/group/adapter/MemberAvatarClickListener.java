/*
 * Click listener for one member row of the read-receipt list. It holds the adapter and the row's
 * item, but a click uses only the item. The click passes the member's uri, as a person, to the
 * shared avatar click handling, together with the clicked view's context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Opens the avatar action of a member in the read-receipt list.
 */
class MemberAvatarClickListener implements View.OnClickListener {
    final ReadMemberAdapter owner;
    final MsgReadMemberView.ReadStatusItem member;

    MemberAvatarClickListener(ReadMemberAdapter owner, MsgReadMemberView.ReadStatusItem member) {
        this.owner = owner;
        this.member = member;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member.getUri(), v.getContext());
    }
}
