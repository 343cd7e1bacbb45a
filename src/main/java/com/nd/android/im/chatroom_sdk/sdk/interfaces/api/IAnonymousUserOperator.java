package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import rx.Observable;

/**
 * Anonymous rooms: the user sets his own nickname, gender and avatar.
 */
public interface IAnonymousUserOperator extends IChatRoomUserOperator {
    boolean isUserInfoSet(IChatUser user);

    Observable<Boolean> modifyMyAvatar(String path);

    Observable<IChatUser> modifyMyDetail(String name, ChatRoomUserGender sex);
}
