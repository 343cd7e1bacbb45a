package com.nd.android.im.chatroom_ui.presenter.room;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

/**
 * Loads the users that can be invited into a room.
 */
public interface SelectMemberPresenterBase {
    void loadInvitations();

    void cancel();

    interface SelectMemberView {
        void showMembers(List<IChatUser> memberList);

        void showProgress();

        void showList();

        boolean isLoading();
    }
}
