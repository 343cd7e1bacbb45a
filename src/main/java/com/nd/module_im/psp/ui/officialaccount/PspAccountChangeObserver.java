/*
 * Reloads the whole subscribed list whenever an official account changes. This covers change, logo
 * change, subscribe, unsubscribe, cancel and uncollect events. Each one asks
 * PspSubscribedListPresenter for all account types from offset 0 with limit 1000 and a false
 * refresh flag. Menu changes trigger nothing.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

/**
 * 公共帐号状态的监听
 *
 */
class PspAccountChangeObserver implements IOAStatusObserver {

    final PspSubscribedListPresenter presenter;

    PspAccountChangeObserver(PspSubscribedListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail officialAccountBean) {
        // Every handled callback makes this same call and ignores its argument. Each event
        // therefore costs a full reload of up to the first 1000 subscribed accounts rather than an
        // update of one entry.
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountBean) {
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountCanceled(long pspId) {
        // Cancellation supplies only an id, but the reload needs none, so it is handled like the
        // other events.
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {
        presenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountBean) {

    }


}
