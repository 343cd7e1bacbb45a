/*
 * Handles the result of an unfollow request from PspDetailPresenter.unfollow. A returned detail
 * toasts the unfollow result and tells the view, while an error prints its stack trace and toasts
 * its message. Completion and error both hide the progress indicator, and unlike FollowSubscriber
 * no presenter flag is touched.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class UnfollowSubscriber extends Subscriber {
    final PspDetailPresenter presenter;
    final String uri;

    UnfollowSubscriber(PspDetailPresenter presenter, String uri) {
        this.presenter = presenter;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
		e.printStackTrace();
		ToastUtils.display(presenter.view.getContext(), e.getMessage());
		presenter.view.dismissProgress();
	}

    @Override
    public void onNext(Object o) {
		OfficialAccountDetail detail = (OfficialAccountDetail) o;
		showUnfollowed(detail);
	}

    public void showUnfollowed(OfficialAccountDetail detail) {
        // Passes false where FollowSubscriber passes true.
        ToastUtils.display(presenter.view.getContext(), FollowHelper.getFollowResultMessage(false, uri, true));
        presenter.view.onUnfollowed(detail);
    }
}
