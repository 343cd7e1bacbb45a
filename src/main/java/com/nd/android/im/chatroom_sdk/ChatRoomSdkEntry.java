/*
 * Plugs the chat-room feature into the host IM SDK. init registers chat-room handlers for
 * EntityGroupType.CHATROOM with the core's message-receiver, conversation-creator and
 * conversation-getter factories, then registers five notification processors, each built with the
 * Android context and its own notify ID. initEnvironment copies two optional config properties
 * into ServerUrl. clear resets the shared state kept in SdkInstanceHolder. All three entry points
 * act on process-wide singletons rather than on fields of this object.
 */
package com.nd.android.im.chatroom_sdk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationGetter;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberKickedNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLoginNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLogoutNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LoginChatRoomResponseProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LogoutChatRoomResponseProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;
import nd.sdp.android.im.plugin.IIMPluginEntry;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatRoomSdkEntry implements IIMPluginEntry {

    /**
     * Config keys read in initEnvironment; a missing or empty value leaves the matching ServerUrl
     * setting as it was.
     */
    private static final String PROPERTY_CHAT_ROOM = "CHAT_ROOM_URL";
    private static final String PROPERTY_CHAT_ROOM_CS_SERVER_NAME = "CHAT_ROOM_CS_SERVER_NAME";

    /**
     * Notify IDs passed to the processors in init; each of the five processors receives a
     * different one.
     */
    private static final int NOTIFY_ID_LOGIN_CHAT_ROOM = 20047;
    private static final int NOTIFY_ID_LOGOUT_CHAT_ROOM = 20048;
    private static final int NOTIFY_ID_MEMBER_LOGIN = 20050;
    private static final int NOTIFY_ID_MEMBER_LOGOUT = 20051;
    private static final int NOTIFY_ID_MEMBER_KICKED = 20049;

    public ChatRoomSdkEntry() {
        // Boolean.FALSE unboxes to false, so this println never runs; the branch only names
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        // Delegates to the holder, which drops its cached transport and upload objects and clears
        // the chat-room managers.
        SdkInstanceHolder.INSTANCE.clear();
    }

    @Override
    public void init(Context context) {
        // Registers one chat-room handler with each core factory under the same CHATROOM group
        // type.
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().register
                (EntityGroupType.CHATROOM, new ChatRoomMessageReceiver());
        IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().register
                (EntityGroupType.CHATROOM, new ChatRoomConversationCreator());
        IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().register
                (EntityGroupType.CHATROOM, new ChatRoomConversationGetter());

        // The login and logout responses and the member login, logout and kicked notifications
        // each get their own processor.
        NotifyProcessorFactory.getInstance().registerProcessor
                (new LoginChatRoomResponseProcessor(context, NOTIFY_ID_LOGIN_CHAT_ROOM));
        NotifyProcessorFactory.getInstance().registerProcessor
                (new LogoutChatRoomResponseProcessor(context, NOTIFY_ID_LOGOUT_CHAT_ROOM));
        NotifyProcessorFactory.getInstance().registerProcessor
                (new ChatRoomMemberLoginNotifyProcessor(context, NOTIFY_ID_MEMBER_LOGIN));
        NotifyProcessorFactory.getInstance().registerProcessor
                (new ChatRoomMemberLogoutNotifyProcessor(context, NOTIFY_ID_MEMBER_LOGOUT));
        NotifyProcessorFactory.getInstance().registerProcessor
                (new ChatRoomMemberKickedNotifyProcessor(context, NOTIFY_ID_MEMBER_KICKED));
    }

    @Override
    public void initEnvironment(@Nullable IConfigBean bean) {
        // A null bean changes nothing. Each property is applied on its own, so a config that sets
        // only the URL keeps the existing CS server name.
        if (bean != null) {
            String url = bean.getProperty(PROPERTY_CHAT_ROOM, null);
            if (!TextUtils.isEmpty(url)) {
                ServerUrl.setUrl(url);
            }

            String csServerName = bean.getProperty(PROPERTY_CHAT_ROOM_CS_SERVER_NAME, null);
            if (!TextUtils.isEmpty(csServerName)) {
                ServerUrl.setCsServerName(csServerName);
            }
        }
    }
}
