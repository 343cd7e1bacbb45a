package com.nd.android.im.chatroom_ui.anonymous;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * The current user's anonymous profile: load it, change the nickname or the avatar.
 */
public interface AnonymousProfileContract {

    void loadDetail();

    void updateNick(String nickname);

    void updateAvatar(String url);

    interface AnonymousProfileView {
        void showDetail(IChatUser user);

        void showDetailError(Throwable e);

        void showNickUpdated(IChatUser user);

        void showNickError(Throwable e);

        void showAvatarUpdated();

        /**
         * e is null when the server refused the change without an error.
         */
        void showAvatarError(Throwable e);
    }
}
