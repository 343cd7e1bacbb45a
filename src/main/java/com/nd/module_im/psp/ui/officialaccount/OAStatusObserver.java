/*
 * Listens for official-account status changes from OAObserverManager for one PspDetailPresenter
 * and its uri. Most events reload the detail with loadByUri, which reads only local data, and an
 * unsubscribe goes straight to the view. Two presenter flags filter events: followPending
 * suppresses subscribe events while the presenter's own follow request runs, and skipNextChange
 * swallows one change event caused by a network refresh.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OAStatusObserver implements IOAStatusObserver {
    final PspDetailPresenter presenter;
    final String uri;

    OAStatusObserver(PspDetailPresenter presenter, String uri) {
        this.presenter = presenter;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {
        // While follow() is running, FollowSubscriber updates the view itself, so the reload is
        // skipped.
        if (presenter.followPending) {
            return;
        }
        presenter.followPending = false;
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
        if (presenter.view != null) {
            // Only this callback checks the view for null before using it; the others go through
            // loadByUri.
            presenter.view.onUnfollowed(detail);
        }

    }


    @Override
    public void onOfficialAccountCanceled(long pspId) {
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail detail) {
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail detail) {
        presenter.loadByUri(uri);
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail detail) {
        // UriDetailOnSubscribe sets skipNextChange before calling updatePspInfoFromNet. The change
        // event from that refresh is consumed here once, and the following change reloads as
        // usual.
        if (presenter.skipNextChange) {
            presenter.skipNextChange = false;
        } else {
            presenter.loadByUri(uri);
        }
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {
        presenter.loadByUri(uri);
    }
}
