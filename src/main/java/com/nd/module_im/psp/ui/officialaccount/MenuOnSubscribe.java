/*
 * Fetches the menus of the chat's official account on whatever thread it is subscribed on, using
 * the presenter's contact id as the account URI, and emits the list once.
 * PspChatPresenter.loadMenus runs it on the io scheduler.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Observable;
import rx.Subscriber;

class MenuOnSubscribe implements Observable.OnSubscribe<List<OfficialAccountMenu>> {

    final PspChatPresenter presenter;

    MenuOnSubscribe(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
        try {
            List<OfficialAccountMenu> leftMenuList = OfficialAccountWrapper.getMenuByPspUri(presenter.mContactId);
            subscriber.onNext(leftMenuList);
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is not passed on; the subscriber only gets a bare Throwable, so
            // MenuResultSubscriber shows a generic failure toast.
            subscriber.onError(new Throwable());
            Logger.e("ChatFragment_PspPresent", "initMenuSync exception");
        } finally {
            subscriber.onCompleted();
        }
    }
}
