package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Default tap on a sender's avatar in a chat list: opens the sender as its kind of entity does
 * (a person's card, an official account's page, ...).
 */
public class AvatarClickListener implements BaseChatItemViewHelper.HeadClickListener {

    public AvatarClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View imageView, ISDPMessage message) {
        if (message == null) {
            return;
        }
        MessageEntity entity = MessageUtils.getSenderType(message);
        AvatarManger.instance.clickAvatar(entity == null ? MessageEntity.PERSON : entity, message.getSender(),
                imageView.getContext());
    }
}
