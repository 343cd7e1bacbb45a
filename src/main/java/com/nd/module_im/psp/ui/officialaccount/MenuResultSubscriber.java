/*
 * Runs on the main thread. It shows the loaded menus for the presenter's current conversation, or
 * a failure toast on the host activity if loading failed.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Subscriber;

class MenuResultSubscriber extends Subscriber<List<OfficialAccountMenu>> {

    final PspChatPresenter presenter;

    MenuResultSubscriber(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The error's content is ignored; one fixed string resource is shown.
        ToastUtils.display(presenter.pspView.getHostActivity(), R.string.im_psp_chat_get_menu_failed);
    }

    @Override
    public void onNext(List<OfficialAccountMenu> officialAccountMenus) {
        onMenuLoaded(officialAccountMenus);
    }

    public void onMenuLoaded(List<OfficialAccountMenu> datas) {
        // Uses the conversation set by initConversation, which calls loadMenus only after
        // mConversation is non-null.
        presenter.pspView.showMenus(presenter.mConversation, datas);
    }
}
