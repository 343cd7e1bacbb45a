/*
 * Runs send, delete and recall operations on tasks through TmTaskManager, with work on io threads
 * and results delivered to the view on the main thread. Delete, instant send and queued send each
 * keep their own subscription field, so operations of different kinds can overlap, and release
 * cancels all three before dropping the view. Each of those three first shows a message resource
 * on the view, and its terminal callback reports the outcome and then dismisses progress. Recall
 * keeps no subscription, so release does not cancel it.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.filetransfer.MediaTask;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.ui.presenter.MessageOperationPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageOperationPresenterImpl implements MessageOperationPresenter {

    /**
     * One field per operation kind; release reads them to cancel whatever is still running.
     */
    private Subscription deleteSubscription;
    private Subscription instantSendSubscription;
    private Subscription queuedSendSubscription;
    private MessageOperationView view;

    public MessageOperationPresenterImpl(MessageOperationView view) {
        this.view = view;
    }

    public void release() {
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
        if (instantSendSubscription != null && !instantSendSubscription.isUnsubscribed()) {
            instantSendSubscription.unsubscribe();
        }
        if (queuedSendSubscription != null && !queuedSendSubscription.isUnsubscribed()) {
            queuedSendSubscription.unsubscribe();
        }
        view = null;
    }

    /**
     * Uploads the task's files; emitted MediaTask items are ignored, and only completion or error
     * reach the view, each followed by dismissProgress.
     */
    public void sendInstant(TmTask task) {

        if (view != null) {
            view.showMessage(R.string.tm_message_list_instant_send_content);
        }
        instantSendSubscription = TmTaskManager.INSTANCE.uploadTaskFiles(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaTask>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onSent();
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onSendFailed(e);
                            view.dismissProgress();
                        }

                    }

                    @Override
                    public void onNext(MediaTask result) {

                    }
                });
    }

    /**
     * Deletes the task identified by conversation id and timestamp; the emitted Long is ignored,
     * so the view learns only whether the delete finished or failed.
     */
    public void deleteMessage(String conversationId, long timestamp) {
        if (view != null) {
            view.showMessage(R.string.tm_message_list_delete_content);
        }
        deleteSubscription = TmTaskManager.INSTANCE.deleteTask(conversationId, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onDeleted();
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onDeleteFailed(e);
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onNext(Long result) {

                    }
                });
    }

    /**
     * Same flow as sendInstant and the same message resource, but through deleteAndUploadTask with
     * its own subscription, so a queued send and an instant send can run together and release
     * cancels both.
     */
    public void sendQueued(TmTask task) {
        if (view != null) {
            view.showMessage(R.string.tm_message_list_instant_send_content);
        }
        queuedSendSubscription = TmTaskManager.INSTANCE.deleteAndUploadTask(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaTask>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onSent();
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onSendFailed(e);
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onNext(MediaTask result) {

                    }
                });
    }

    /**
     * Removes the task remotely on an io thread with no observeOn and no view callbacks; errors
     * are only printed, a null task does nothing, and the returned subscription is discarded.
     */
    public void recallMessage(TmTask msg) {
        if (msg != null) {
            TmTaskManager.INSTANCE.deleteTaskRemote(msg)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object result) {

                        }
                    });
        }
    }
}
