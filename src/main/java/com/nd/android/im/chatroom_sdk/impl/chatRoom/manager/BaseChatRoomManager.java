/*
 * Holds the three parts of a chat room manager, its cache, room operator and user operator, and
 * returns them through the manager interface. The generic T lets callers of
 * getChatRoomUserOperator get the concrete user operator type without a cast. This class never
 * assigns the package-visible fields, so each getter returns null until other code in the package
 * sets them.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.manager;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;

public class BaseChatRoomManager<T extends IChatRoomUserOperator> implements IChatRoomManager {

    IChatRoomCache mCache;
    IChatRoomOperator mRoomOperator;
    T mUserOperator;

    @Override
    public IChatRoomCache getCache() {
        return mCache;
    }

    @Override
    public IChatRoomOperator getChatRoomOperator() {
        return mRoomOperator;
    }

    @Override
    public T getChatRoomUserOperator() {
        return mUserOperator;
    }
}
