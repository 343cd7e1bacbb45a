/*
 * Blacklist presenter bound to the anonymous chat room type. All loading and removal logic comes
 * from BaseBlacklistPresenter, which calls getRoomType to choose the room manager for every
 * request.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.anonymous.BlacklistContract;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousBlacklistPresenter extends BaseBlacklistPresenter {
    public AnonymousBlacklistPresenter(@NonNull String chatRoomId, @NonNull BlacklistContract.Listener2 listener) {
        super(chatRoomId, listener);
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected ChatRoomType getRoomType() {
        return ChatRoomType.ANONYMOUS;
    }
}
