/*
 * Behaves exactly like ChatRoomPresenter, but reports the real-name chat room contact cache type,
 * so code that picks a contact cache by this type uses the real-name cache.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.fragment.ChatFragmentPresenter2;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class RealNameChatPresenter extends ChatRoomPresenter {
    public RealNameChatPresenter(ChatFragmentPresenter2.ChatFragmentView view, ChatRoomType type, MessageEntity contactId) {
        super(view, type, contactId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.CHATROOM_REAL_NAME;
    }
}
