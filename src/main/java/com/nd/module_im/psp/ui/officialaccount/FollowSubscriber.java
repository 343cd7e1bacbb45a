/*
 * Handles the result of a follow request started by PspDetailPresenter.follow. A returned detail
 * shows a follow-success toast and tells the view the account is followed, while an error toasts
 * its message. Completion and error both hide the progress indicator and clear followPending,
 * which OAStatusObserver checks to ignore subscribe notifications while the request runs.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class FollowSubscriber extends Subscriber {
    final PspDetailPresenter presenter;
    final String uri;

    FollowSubscriber(PspDetailPresenter presenter, String uri) {
        this.presenter = presenter;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        // followPending is cleared on completion and on error, so later
        // subscribe notifications are handled.
        presenter.followPending = false;
    }

    @Override
    public void onError(Throwable e) {
		// The exception's own message is shown unchanged, unlike DetailResultSubscriber, which
		// maps errors through ExceptionUtils.
		ToastUtils.display(presenter.view.getContext(), e.getMessage());
		presenter.view.dismissProgress();
		presenter.followPending = false;
	}

    @Override
    public void onNext(Object o) {
		OfficialAccountDetail detail = (OfficialAccountDetail) o;
		showFollowed(detail);
	}

    public void showFollowed(OfficialAccountDetail detail) {
        // Passes true where UnfollowSubscriber passes false; that first argument is the only one
        // that differs between the two result messages.
        ToastUtils.display(presenter.view.getContext(), FollowHelper.getFollowResultMessage(true, uri, true));
        presenter.view.onFollowed(detail);
    }
}
