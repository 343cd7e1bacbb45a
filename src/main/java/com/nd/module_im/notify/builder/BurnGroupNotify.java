/*
 * Builds the notification for burn-after-reading group messages. Tapping it opens
 * ChatFragment_BurnMsgGroup. The content text is made from the group's display name, the
 * at-mention prefix and a fixed notice string, and the message body is never shown.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class BurnGroupNotify extends BaseNotify {
    public BurnGroupNotify(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Class<?> getChatClass() {
        return ChatFragment_BurnMsgGroup.class;
    }

    @Override
    protected Observable<CharSequence> getContentText(Context context) {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        String chatterURI = conversation.getChatterURI();

        // zip takes one item from each of the three sources and passes them to ConcatFunc. If the
        // group name lookup completes without emitting, no content text is produced and load
        // yields no map.
        return Observable.zip(
                ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, chatterURI),
                Observable.create(new AtMeTextSubscriber(this, conversation, context)),
                Observable.just(context.getString(R.string.im_chat_burn_msg_group_notification_content)),
                new ConcatFunc(this));
    }

}
