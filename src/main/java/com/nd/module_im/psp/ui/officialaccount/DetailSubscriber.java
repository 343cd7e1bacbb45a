/*
 * Shows an OfficialAccountDetail emitted by UriDetailOnSubscribe and works out the follow state
 * with presenter.isFollowing. On error only AccountNotFoundException reaches the view, and other
 * errors are dropped.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class DetailSubscriber extends Subscriber {
    final PspDetailPresenter presenter;

    DetailSubscriber(PspDetailPresenter presenter) {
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
        if (e instanceof PspDetailPresenter.AccountNotFoundException) {
            presenter.view.onAccountNotFound();
        }
    }

    @Override
    public void onNext(Object o) {
		// With fetchFromNet this can arrive twice, first the local copy and then the refreshed
		// one, and each arrival redraws the view.
		OfficialAccountDetail detail = (OfficialAccountDetail) o;
		handleDetail(detail);
	}

    public void handleDetail(OfficialAccountDetail detail) {
        // The local copy can be null when fetchFromNet is set; isFollowing then returns false.
        presenter.view.setFollowed(presenter.isFollowing(detail));
        presenter.view.showDetail(detail);
    }
}
