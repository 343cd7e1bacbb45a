/*
 * Wraps an SDP message so that its sender and storage flags suit chat-room use. getSender fills a
 * missing sender from the current user's detail in the anonymous chat-room manager's cache, and
 * falls back to the IM SDK's current URI. isFromSelf treats a null sender as the user's own
 * message and otherwise matches the sender against the current URI or that cached user id. The
 * last three overrides keep decorated messages out of the conversation list, the database and
 * picture-key saving.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.BaseMessageDecorator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 匿名的消息需要匿名 sender，需要一个装饰器模式
 */
public class ChatRoomMessageDecorator extends BaseMessageDecorator {

    public ChatRoomMessageDecorator(SDPMessageImpl sdpMsg) {
        super(sdpMsg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IChatUser getCurrentUser() {
        IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        return chatRoomManager.getCache().getMyDetail();
    }

    @Override
    public String getSender() {
        // Only a cached user id is stored into sender; the URI fallback is returned but not
        // stored, so a later call tries the cache again.
        if (sender == null) {
            IChatUser chatUser = getCurrentUser();
            if (chatUser != null) {
                sender = chatUser.getId();
                return sender;
            } else {
                return IMSDKGlobalVariable.getCurrentUri();
            }

        } else {
            return sender;
        }
    }

    /**
     * 匿名是当前用户的，或者当前用户的
     * @return
     */
    @Override
    public boolean isFromSelf() {
        if (sender == null) {
            //匿名
            return true;
        } else {
            // Example: if the sender equals the anonymous user's cached id but not the current
            // URI, this check is false and the cached-id comparison returns true.
            boolean fromSelf = sender.equals(IMSDKGlobalVariable.getCurrentUri());
            if (!fromSelf) {
                IChatUser chatUser = getCurrentUser();
                if (chatUser != null) {
                    return sender.equals(chatUser.getId());
                } else {
                    return fromSelf;
                }
            } else {
                return fromSelf;
            }
        }
    }

    @Override
    public boolean isNeedShowInConversation() {
        return false;
    }

    @Override
    public boolean isSavePictureKey() {
        return false;
    }

    @Override
    public boolean isSaveDb() {
        return false;
    }

}
