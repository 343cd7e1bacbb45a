/*
 * Streams a task's readers to the view: each FileTransferTask emitted by the task's upload stream
 * goes to onReaderAdded on the main thread, followed by onReadersLoaded on completion or
 * onReadersFailed on error. Work runs on io threads. One subscription is held; a new load cancels
 * the previous one, and release cancels it and clears the view.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.ui.presenter.ReadStatusPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadStatusPresenterImpl implements ReadStatusPresenter {

    private Subscription subscription;
    private ReadStatusView view;

    public ReadStatusPresenterImpl(@NonNull ReadStatusView view) {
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
    public void loadReaders(FileTransferTask msg) {
        // A null task leaves any running load untouched, whereas a non-null task cancels it first.
        if (msg != null) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = msg.upload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FileTransferTask>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.onReadersLoaded();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error itself is dropped; the view only learns that loading
                            // failed.
                            if (view != null) {
                                view.onReadersFailed();
                            }
                        }

                        @Override
                        public void onNext(FileTransferTask result) {
                            if (view != null) {
                                view.onReaderAdded(result);
                            }
                        }
                    });
        }

    }
}
