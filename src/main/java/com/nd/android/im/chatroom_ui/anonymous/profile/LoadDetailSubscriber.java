/*
 * Forwards the result of a detail load to the presenter's view. On completion, error or a value it
 * first frees the presenter's detail slot, so a later loadDetail is not blocked.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LoadDetailSubscriber extends Subscriber<IChatUser> {
    final UrlNavigator presenter;

    LoadDetailSubscriber(UrlNavigator presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.cancelDetailRequest();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelDetailRequest();
        // The slot is freed before the error is shown, so a retry started from showDetailError is
        // accepted.
        presenter.view.showDetailError(e);
    }

    @Override
    public void onNext(IChatUser user) {
        // The slot is freed before showDetail runs, so a reload triggered from the view is not
        // dropped as still pending.
        presenter.cancelDetailRequest();
        presenter.view.showDetail(user);
    }
}
