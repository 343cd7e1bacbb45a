/*
 * Forwards a message by downloading its thumbnail on an io thread and reporting to the view on the
 * main thread. Only one subscription is held: a new forward cancels the previous one, and release
 * cancels it and drops the view. Success is reported only for a progress update equal to 100,
 * passing the task carried by that update, and bare completion reports nothing.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import com.nd.im.module_tm.sdk.filetransfer.AbstractMessageTask;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.ui.presenter.ForwardPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForwardPresenterImpl implements ForwardPresenter {

    private Subscription subscription;
    private ForwardView view;

    public ForwardPresenterImpl(ForwardView view) {
        this.view = view;
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        view = null;
    }

    @Override
    public void forward(final AbstractMessageTask msg) {
        // Cancelling first means callbacks from an earlier download stop once a new forward
        // begins.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // A null task starts nothing, but any previous download has already been cancelled.
        if (msg != null) {
            if (view != null) {
                view.onForwardStart(msg);
            }
            subscription = null;
            subscription = msg.downloadThumb()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ProgressedMessage>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.onForwardFailed(msg, e);
                            }

                        }

                        @Override
                        public void onNext(ProgressedMessage result) {
                            // Intermediate values such as 40 are dropped; only exactly 100
                            // triggers success.
                            if (result.getProgress() == 100) {
                                if (view != null) {
                                    view.onForwardSuccess((AbstractMessageTask) result.getMessage());
                                }
                            }
                        }
                    });


        }

    }
}
