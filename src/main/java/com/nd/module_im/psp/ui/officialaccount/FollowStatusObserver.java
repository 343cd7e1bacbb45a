/*
 * Keeps the search screen's follow state in step with account events. PspSearchPresenter registers
 * it at construction. It reacts only to the subscribe and unsubscribe callbacks: it marks the
 * received account detail as followed or not followed and hands that detail to the presenter's
 * view. The other status callbacks are left empty.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

/**
 * 关注状态监听
 *
 */
class FollowStatusObserver implements IOAStatusObserver {

    final PspSearchPresenter presenter;

    FollowStatusObserver(PspSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail officialAccountBean) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {
        // The view may already be gone, or the event may carry no detail; either way nothing is
        // updated.
        if (presenter.view == null || officialAccountDetail == null) {
            return;
        }

        // The flag is set on the event's own detail object before the view is told, so the view
        // reads the new state from that object.
        officialAccountDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);

        presenter.view.updateFollowStatus(officialAccountDetail);
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountBean) {

    }

    @Override
    public void onOfficialAccountCanceled(long pspId) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {
        if (presenter.view == null || officialAccountDetail == null) {
            return;
        }

        officialAccountDetail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);

        presenter.view.updateFollowStatus(officialAccountDetail);
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountBean) {

    }
}
