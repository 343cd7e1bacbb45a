/*
 * Pushes a DetailResult from IdDetailOnSubscribe into the presenter's view, setting the follow
 * flag before showing the account detail.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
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
		// A missing account closes the view; any other error, such as a failed network lookup, is
		// shown to the user.
		if (e instanceof PspDetailPresenter.AccountNotFoundException) {
			presenter.view.onAccountNotFound();
		} else {
			ToastUtils.display(presenter.view.getContext(),
					ExceptionUtils.getDisplayMessage(presenter.view.getContext(), e));
		}
	}

    @Override
    public void onNext(Object o) {
		PspDetailPresenter.DetailResult result = (PspDetailPresenter.DetailResult) o;
		handleResult(result);
	}

    public void handleResult(PspDetailPresenter.DetailResult result) {
        // A null result, or one without a detail, leaves the view unchanged, so the view is never
        // handed a null detail.
        if (result == null || result.detail == null) {
			return;
		}
		// followed was computed on the io thread: isFollowing for a cached account, or false for
		// one fetched from the network.
		presenter.view.setFollowed(result.followed);
		presenter.view.showDetail(result.detail);
	}
}
