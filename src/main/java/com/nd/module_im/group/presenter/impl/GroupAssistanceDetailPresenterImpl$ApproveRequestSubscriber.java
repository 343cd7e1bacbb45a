/*
 * Handles on the main thread the outcome of a join-request approval. Completion and error both
 * release the view's pending state through the presenter's finishOperate. Success shows the toast
 * chosen by the presenter and closes the screen, while an error shows a message and closes the
 * screen only when it is a not-found error.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GroupAssistanceDetailPresenterImpl$ApproveRequestSubscriber extends Subscriber<Boolean> {
    final GroupAssistanceDetailPresenterImpl presenter;
    final GroupAssistanceDetailPresenter.View view;
    final int toastMessage;

    GroupAssistanceDetailPresenterImpl$ApproveRequestSubscriber(final GroupAssistanceDetailPresenterImpl presenter, final GroupAssistanceDetailPresenter.View view, final int toastMessage) {
        this.presenter = presenter;
        this.view = view;
        this.toastMessage = toastMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        this.presenter.finishOperate(view);
    }

    @Override
    public void onError(final Throwable t) {
        this.presenter.finishOperate(view);
        // R.string.im_chat_operation_failed is given to ErrorMessageUtils as the fallback text.
        this.view.toast(ErrorMessageUtils.getErrorMessage(t, R.string.im_chat_operation_failed));
        if (GroupUtils.isNotFoundError(t, this.view.getContext())) {
            this.view.finishActivity();
        }
    }

    @Override
    public void onNext(final Boolean b) {
        this.view.toast(this.toastMessage);
        this.view.finishActivity();
    }
}
