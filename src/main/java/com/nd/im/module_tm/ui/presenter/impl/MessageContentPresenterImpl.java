/*
 * Downloads a file transfer task's content on an io thread and passes each progress update to the
 * view on the main thread, then success on completion or the error. A single subscription field
 * holds the current download; each load cancels the previous one, and release cancels it and nulls
 * the view so later callbacks are skipped.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.ui.presenter.MessageContentPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageContentPresenterImpl implements MessageContentPresenter {
    private Subscription subscription;
    private MessageContentView view;

    public MessageContentPresenterImpl(MessageContentView view) {
        this.view = view;
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void loadContent(@NonNull final FileTransferTask msg) {
        // Cancel before reassigning, otherwise the earlier download would keep calling the view
        // alongside the new one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (view != null) {
            view.showLoading();
        }
        subscription = msg.download()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressedMessage>() {
                    // Success follows stream completion rather than any progress value, so it
                    // fires after the last update.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onLoadSuccess(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onLoadError(msg, e);
                        }

                    }

                    @Override
                    public void onNext(ProgressedMessage result) {
                        if (view != null) {
                            view.onContentReceived(result);
                        }
                    }
                });
    }
}
