/*
 * Click handler for one avatar in GroupMemberAdapter. It keeps the adapter and a row position, and
 * on click reads the uri of the member now at that index in the adapter's list and passes it to
 * AvatarManger as a person avatar click.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {
    final GroupMemberAdapter owner;
    final int position;

    AvatarClickListener(GroupMemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String uid = owner.members.get(position).getUri();
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, uid, owner.context);
    }
}
