package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DetailResultSubscriber extends Subscriber {
    final PspDetailPresenter presenter;

    DetailResultSubscriber(PspDetailPresenter presenter) {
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
		// Only a missing account reaches the view; other errors end silently.
		if (e instanceof PspDetailPresenter.AccountNotFoundException) {
			presenter.view.onAccountNotFound();
		}
	}

    @Override
    public void onNext(Object o) {
		PspDetailPresenter.DetailResult result = (PspDetailPresenter.DetailResult) o;
		handleResult(result);
	}

    public void handleResult(PspDetailPresenter.DetailResult result) {
        // A null result or detail is ignored without touching the view.
        if (result == null || result.detail == null) {
			return;
		}
		presenter.view.setFollowed(result.followed);
		presenter.view.showDetail(result.detail);
	}
}
