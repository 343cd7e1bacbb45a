/*
 * Reacts to chat-room login status emitted by the conversation. A FAIL status is mapped to an
 * error code, which may broadcast room removal, keep the loading state for fatal codes, and show
 * an error. Any other status hides the loading indicator. A stream error shows the generic
 * login-failure message.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.common.utils.RoomStringMapper;
import com.nd.android.im.chatroom_ui.view.ChatRoomErrorCode;

import rx.Subscriber;

class LoginStatusSubscriber extends Subscriber<ChatRoomLoginStatus> {

    final ChatRoomPresenter presenter;

    LoginStatusSubscriber(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A stream error is treated as a login failure, and the loading indicator is shown again.
        e.printStackTrace();
        final int msgResId = RoomStringMapper.getLoginFailureResId(ChatRoomErrorCode.CR_LOGIN_FAILED);
        presenter.view.showErrorMessage(msgResId);
        presenter.view.showLoading();
    }

    @Override
    public void onNext(ChatRoomLoginStatus loginStatus) {
        handleLoginStatus(loginStatus);
    }

    public void handleLoginStatus(ChatRoomLoginStatus loginStatus) {
        if (loginStatus == ChatRoomLoginStatus.FAIL) {
            ChatRoomErrorCode code = ChatRoomErrorCode.fromMessage(loginStatus.getMessage());

            // A room that is missing or invalid is broadcast as removed, so listeners on
            // RoomEventBus can react.
            if(code == ChatRoomErrorCode.CR_CHATROOM_NOT_FOUND || code == ChatRoomErrorCode.CR_INVALID_CHATROOM) {
                RoomEventBus.INSTANCE.notifyRoomRemoved(presenter.mContactId);
            }

            // Fatal codes keep the view in its loading state, while the error message is shown in
            // every FAIL case.
            if (code.isFatal()) {
                presenter.view.showLoading();
            }
            // Concatenating with "" turns a null message into the text "null" for the log.
            Log.w("LoginChatRoomResult", "" + loginStatus.getMessage());
            int msgResId = RoomStringMapper.getLoginFailureResId(code);
            presenter.view.showErrorMessage(msgResId);
        } else {
            // Every status other than FAIL counts as a successful login.
            presenter.view.hideLoading();
        }
    }
}
