/*
 * Listens for official account status changes and closes the file list when the account it shows
 * is unsubscribed; every other notification is ignored.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OfficialAccountObserver implements IOAStatusObserver {
    final OaStatusFileChecker presenter;

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {
        // The account's psp id is compared as a number with targetId; unsubscribing from any other
        // account leaves the screen open.
        if (officialAccountDetail.getPsp_id() == presenter.targetId) {
            presenter.view.closeView();
        }
    }

    @Override
    public void onOfficialAccountCanceled(long l) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

    }

    OfficialAccountObserver(OaStatusFileChecker presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
