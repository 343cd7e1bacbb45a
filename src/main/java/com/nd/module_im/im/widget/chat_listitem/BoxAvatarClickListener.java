/*
 * Click handler for the avatar of a box chat item. It reads the sender of the view's box message
 * and passes it to AvatarManger with the entity type derived from the sender id.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * A tap on the sender's avatar of a box item opens that sender, as avatars elsewhere do.
 */
class BoxAvatarClickListener implements View.OnClickListener {

    final ChatItemView_Box boxView;

    BoxAvatarClickListener(ChatItemView_Box boxView) {
        this.boxView = boxView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (boxView.boxMessage == null) {
            return;
        }
        String sender = boxView.boxMessage.getSender();
        // The type comes from the sender string alone; when it is null, the sender is opened as a
        // person. Nothing happens while the view has no box message.
        MessageEntity entity = MessageEntity.getType(sender);
        AvatarManger.instance.clickAvatar(entity == null ? MessageEntity.PERSON : entity, sender, v.getContext());
    }
}
