/*
 * Contract that extends the chat fragment presenter with refresh and saved-state restore, and
 * extends its view with empty-state, loading and error-code display hooks.
 */
package com.nd.android.im.chatroom_ui.fragment;

import android.os.Bundle;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

public interface ChatFragmentPresenter2 extends IChatFragmentPresenter {

    public interface ChatFragmentView  extends IChatFragmentPresenter.IView{

        void setEmptyState(boolean isEmptyState);

        void showLoading();

        void hideLoading();

        void showErrorMessage(int returnCode);

    }

    void refresh();

    void restoreState(Bundle savedInstanceState);

}
