/*
 * Watches official-account events for an open chat with one account;
 * PspChatPresenter.registerStatusObserver registers it. It compares each event's account URI with
 * the presenter's contact id. An unsubscribe of that account reports a chat error to the host
 * activity, and a change to it posts a PspInfoUpdateRunnable to the UI thread. All other events
 * are ignored.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

/**
 * 公共帐号监听
 *
 */
class PspAccountStatusObserver implements IOAStatusObserver{

    final PspChatPresenter presenter;

    PspAccountStatusObserver(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountUnsubed(final OfficialAccountDetail officialAccountDetail) {
        if(officialAccountDetail == null){
            return;
        }

        // The URI is turned into text and compared ignoring case. The host activity must implement
        // ChatFragment.ChatUIInterface, or the cast throws.
        if (presenter.mContactId != null && presenter.mContactId.equalsIgnoreCase("" +officialAccountDetail.getUri())) {
            ((ChatFragment.ChatUIInterface)presenter.pspView.getHostActivity()).onChatError();
        }
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountBean) {

    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountBean) {

    }

    @Override
    public void onOfficialAccountChanged(final OfficialAccountDetail officialAccountBean) {

        // This comparison is case-sensitive, unlike the one for unsubscribe. runOnUiThread makes
        // the runnable run on the UI thread whatever thread delivers the event.
        if (presenter.mContactId != null && presenter.mContactId.equals(String.valueOf(officialAccountBean.getUri()))) {
            presenter.pspView.getHostActivity().runOnUiThread(new PspInfoUpdateRunnable(this, officialAccountBean));
        }
    }

    @Override
    public void onOfficialAccountCanceled(long l) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {

    }
}
