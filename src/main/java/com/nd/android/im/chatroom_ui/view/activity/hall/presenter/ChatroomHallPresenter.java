package com.nd.android.im.chatroom_ui.view.activity.hall.presenter;

/**
 * What the hall pages report back to the hall screen.
 */
public interface ChatroomHallPresenter {
    /**
     * A page has finished loading: the hall stops its spinner and shows the content or the empty
     * view.
     */
    void updateView();

    /**
     * A page has started loading.
     */
    void showLoading();
}
