package com.nd.android.im.chatroom_ui.presenter.room;

/**
 * Base of the create-room presenters.
 */
public interface CreateRoomPresenterBase extends CreateRoomContract {
}
