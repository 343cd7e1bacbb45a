/*
 * Holds one chat-room manager per room type in a singleton map, seeded with an anonymous and a
 * real-name manager. Callers fetch managers by type. Each fetch first checks whether that
 * manager's cache holds the current user's detail and, if it does not, starts an asynchronous load
 * whose result is only logged. Managers can be replaced per type, and clear empties every
 * registered manager's cache.
 */
package com.nd.android.im.chatroom_sdk.sdk;

import android.util.Log;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.manager.AnonymousChatRoomManager;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.manager.RealNameChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public enum ChatRoomManagerFactory {


    INSTANCE;

    /**
     * This is a plain HashMap, so registration and lookup from several threads need outside
     * coordination.
     */
    private Map<ChatRoomType, IChatRoomManager> mChatRoomManagerMap = new HashMap<>();

    ChatRoomManagerFactory() {
        mChatRoomManagerMap.put(ChatRoomType.ANONYMOUS, new AnonymousChatRoomManager());
        mChatRoomManagerMap.put(ChatRoomType.REAL_NAME, new RealNameChatRoomManager());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The method returns before the detail arrives, and the empty error action swallows any load
     * failure.
     */
    private void checkCurrentUser(IChatRoomManager chatRoomManager) {
        if (chatRoomManager.getCache().getMyDetail() == null) {
            chatRoomManager.getChatRoomUserOperator().getMyDetail()
                    .subscribe(new Action1<IChatUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(IChatUser user) {
                            Log.d(SimpleObservable.class.getSimpleName(), user.toString());
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable e) {

                        }
                    });
        }
    }

    public void clear() {
        Collection<IChatRoomManager> managers = mChatRoomManagerMap.values();
        for (IChatRoomManager manager : managers) {
            (((BaseCache)manager.getCache())).clear();
        }
    }

    public IChatRoomManager getChatRoomManager(ChatRoomType roomType) {
        // A type with no manager passes null here, so checkCurrentUser throws NullPointerException
        // before the lookup returns.
        checkCurrentUser(mChatRoomManagerMap.get(roomType));
        return mChatRoomManagerMap.get(roomType);
    }

    public void registerChatRoomManager(ChatRoomType chatRoomType, IChatRoomManager chatRoomManager) {
        if (mChatRoomManagerMap.containsKey(chatRoomType)) {
            mChatRoomManagerMap.remove(chatRoomType);
        }
        // HashMap accepts a null manager here, and both getChatRoomManager and clear dereference
        // it.
        mChatRoomManagerMap.put(chatRoomType, chatRoomManager);
    }
}
