package com.nd.android.im.chatroom_ui.presenter.room;

/**
 * Loads the subjects (tags) a new room can take.
 */
public interface SubjectListPresenterBase {
    void loadSubjects(boolean isLoadMore, String key);

    void cancel();
}
