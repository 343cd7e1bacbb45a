package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat with an official account: a chat whose bottom shows the account's menus and that follows
 * the account's status.
 */
public interface IPspChatPresenter extends IChatFragmentPresenter {

    /**
     * Starts listening to the account's follow and cancel changes.
     */
    void registerStatusObserver();

    interface IView extends IChatFragmentPresenter.IView {
        /**
         * Shows the account's menus in place of the input bar.
         */
        void showMenus(IConversation conversation, List<OfficialAccountMenu> menus);
    }
}
