package com.nd.android.im.chatroom_ui.presenter.room;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

/**
 * Loads the subjects (tags) a new room can take, page by page.
 */
public interface SubjectListContract {
    void loadSubjects(boolean isLoadMore, String key);

    void cancel();

    interface SubjectListView {
        void showLoading();

        void showContent();

        void showEmpty();

        /**
         * A page of subjects; pageSize is the size asked for, so a shorter page is the last one.
         */
        void onDataLoaded(boolean loadMore, int pageSize, List<ChatRoomSubjectWrapper> subjectList);
    }
}
