/*
 * Starts the three profile requests against the anonymous room's user operator and allows only one
 * of each kind at a time. Each call stores its new Subscription in the matching slot, which the
 * subscriber frees when a result arrives. Results pass through ioToMainTransformer, so the
 * subscribers update the view on the main thread.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desc: 匿名聊天室中当前用户资料的presenter
 */
public class UrlNavigator extends AnonymousPresenterBase {

    public UrlNavigator(@NonNull AnonymousProfileView v) {
        super(v);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadDetail() {
        // A call made while a load is pending returns at once; it is dropped, not queued.
        if (isActive(detailSubscription)) {
            return;
        }
        detailSubscription = getUserOperator().getMyDetail()
            .compose(this.<IChatUser>ioToMainTransformer())
            .subscribe(new LoadDetailSubscriber(this));
    }

    @Override
    public void updateNick(String nickname) {
        // While an earlier change is pending, this nickname is discarded.
        if (isActive(nickSubscription)) {
            return;
        }
        // Only the nickname is passed; the second argument of modifyMyDetail is null.
        nickSubscription = getUserOperator().modifyMyDetail(nickname, null)
            .compose(this.<IChatUser>ioToMainTransformer())
            .subscribe(new UpdateNickSubscriber(this));
    }

    @NonNull
    @Override
    protected ChatRoomType getRoomType() {
        // This room type selects the chat-room manager that getUserOperator uses.
        return ChatRoomType.ANONYMOUS;
    }

    @Override
    public void updateAvatar(String url) {
        // While an earlier change is pending, this url is discarded.
        if (isActive(avatarSubscription)) {
            return;
        }

        avatarSubscription = getUserOperator().modifyMyAvatar(url)
            .compose(this.<Boolean>ioToMainTransformer())
            .subscribe(new UpdateAvatarSubscriber(this));
    }
}
