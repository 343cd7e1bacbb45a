package com.nd.android.im.chatroom_ui.presenter.room;

/**
 * Base of the subject list presenters.
 */
public interface SubjectListPresenterBase extends SubjectListContract {
}
