/*
 * Extends the ordinary chat with official-account menus: one PspChatPresenter serves both as the
 * base chat presenter and as the menu presenter, and showMenus receives the account's menus for
 * the bottom bar. With no menus the bar is only re-shown through a posted task; otherwise a
 * PspMenuView is installed first.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.officialaccount.PspChatPresenter;
import com.nd.module_im.psp.ui.presenter.IPspChatPresenter;
import com.nd.module_im.psp.ui.widget.PspMenuView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat with an official account: a normal chat whose input bar can be switched to the account's
 * menus; the detail button opens the account's page.
 */
public class ChatFragment_Psp extends ChatFragment implements IPspChatPresenter.IView {

    IPspChatPresenter mPspPresenter;

    public ChatFragment_Psp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        PspChatPresenter presenter = new PspChatPresenter();
        presenter.onViewAttached(this);
        mPspPresenter = presenter;
        // Both fields point at one presenter, so the base chat flow and the menu calls share its
        // state.
        this.mChatPresenter = presenter;
        presenter.registerStatusObserver();
    }

    @Override
    public void showMenus(IConversation conversation, List<OfficialAccountMenu> menus) {
        // A callback that comes after the fragment has left its activity, or before the bottom
        // view exists, is dropped.
        if (getActivity() == null || mBottomView == null) {
            return;
        }
        if (menus == null || menus.isEmpty()) {
            mBottomView.post(new ShowBottomViewTask(this));
            return;
        }
        PspMenuView menuView = new PspMenuView(getActivity(), conversation);
        menuView.setMenus(menus);
        mBottomView.showBottomMenu(menuView, true);
        mBottomView.post(new ShowBottomViewTask(this));
    }
}
