/*
 * Adapts the chat-room presenter to anonymous rooms. It resolves the room manager for this room
 * type once, at construction, and reports the anonymous contact-cache type. After the base
 * conversation setup it decides whether the view shows its empty state. That decision combines
 * whether the current user's anonymous profile is set with a first-visit flag kept in shared
 * preferences.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomNameFormatter;
import com.nd.android.im.chatroom_ui.fragment.ChatFragmentPresenter2;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class AnonymousChatRoomPresenter extends ChatRoomPresenter{

    private final IChatRoomManager chatRoomManager;

    public AnonymousChatRoomPresenter(ChatFragmentPresenter2.ChatFragmentView chatFragmentView, ChatRoomType roomType, MessageEntity msgEntity) {
        super(chatFragmentView, roomType, msgEntity);
        // Reads this.roomType, which the super constructor has already stored, so this assignment
        // has to stay after super(...).
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(this.roomType);
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.CHATROOM_ANONYMOUS;
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // Runs only after the base setup, so the conversation and the view are ready before the
        // empty-state check.
        IChatUser userDetail = chatRoomManager.getCache().getMyDetail();
        checkFirstEnter(userDetail);
    }

    private void checkFirstEnter(IChatUser userDetail) {
        // Casts the user operator to the anonymous interface, so the manager for this room type
        // must supply that implementation.
        boolean isUserInfoNotSet = !((IAnonymousUserOperator)chatRoomManager.getChatRoomUserOperator()).isUserInfoSet(userDetail);
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(view.getHostActivity(), "sp_chatroom");
        String keyFirstEnterRoom = "isFirstEnter" + ChatRoomNameFormatter.format(IMSDKGlobalVariable.getCurrentUri());
        // Defaults to true, so a key that has never been written counts as a first visit.
        boolean isFirstEnter = preferences.getBoolean(keyFirstEnterRoom, true);
        view.setEmptyState(isUserInfoNotSet && isFirstEnter);
        // Cleared whatever the outcome. The empty state therefore shows at most once per key: true
        // on the first open, false on every later open even if the profile is still unset.
        preferences.putBoolean(keyFirstEnterRoom, false);
    }
}
