/*
 * Receives the join result for GroupVerificationPresenter on the main thread. Any result is
 * treated as success and forwarded to the view's onJoinSuccess. Completion or error then
 * unsubscribes and clears joinSubscription, which lets submit run again, and hides the progress
 * dialog; an error is also shown to the user.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

class JoinResultSubscriber extends Subscriber<GroupJoinResult> {

    final GroupVerificationPresenter presenter;

    JoinResultSubscriber(GroupVerificationPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onJoinResult(GroupJoinResult result) {
        presenter.view.onJoinSuccess();
    }

    @Override
    public void onCompleted() {
        if (presenter.joinSubscription != null) {
            presenter.joinSubscription.unsubscribe();
            presenter.joinSubscription = null;
        }

        presenter.view.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Cleared before the UI calls, so a new submit made from the error state is accepted.
        if (presenter.joinSubscription != null) {
            presenter.joinSubscription.unsubscribe();
            presenter.joinSubscription = null;
        }
        presenter.view.dismissProgressDialog();
        presenter.view.showError(e);
    }

    @Override
    public void onNext(GroupJoinResult groupJoinResult) {
        onJoinResult(groupJoinResult);
    }
}
