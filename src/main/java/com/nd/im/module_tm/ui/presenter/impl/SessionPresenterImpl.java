/*
 * Saves a session task assembled from the view's current state and looks up a display name for a
 * conversation target. loadSessions builds a new TmTaskImpl and creates it, while updateSession
 * copies the given task, overwrites its fields from the view and updates it. Both share one
 * subscription, so starting either cancels a pending save, and both run on io threads with
 * main-thread callbacks. loadDisplayName keeps its own subscription, and release cancels both and
 * clears the view.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.message.TmTaskImpl;
import com.nd.im.module_tm.ui.presenter.SessionPresenter;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionPresenterImpl implements SessionPresenter {
    private SessionView view;
    private Subscription subscription;
    private Subscription displayNameSubscription;

    public SessionPresenterImpl(@NonNull SessionView view) {
        this.view = view;
    }

    /**
     * Overwrites settings, send time, task kind and messages on the given task with the view's
     * values and returns the same instance. It reads the view directly, so it must run before
     * release.
     */
    private TmTask fillSessionDetails(TmTask session) {
        session.setConversation(view.getSettings());
        session.setSendTime(view.getTimestamp());
        session.setTaskKind(view.getExtra());
        // Members are copied into a new list, so the task never holds the view's own list object.
        List<FileTransferTask> messageTasks = new ArrayList<>();
        messageTasks.addAll(view.getMembers());
        session.setMessages(messageTasks);
        return session;
    }

    /**
     * Builds a new task from the conversation id, timestamp, settings, a copied member list and
     * the extra, in the constructor's argument order.
     */
    private TmTask buildSession() {
        List<FileTransferTask> messageTasks = new ArrayList<>();
        messageTasks.addAll(view.getMembers());
        return new TmTaskImpl(view.getConversationId(), view.getTimestamp(), view.getSettings(), messageTasks, view
                .getExtra());
    }

    @Override
    public void loadSessions() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (view != null) {
            view.showLoading();
        }
        // buildSession is evaluated here, before subscribeOn takes effect, so the view getters are
        // read on the caller's thread.
        subscription = TmTaskManager.INSTANCE.createTask(buildSession())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TmTask>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoadError(e);
                        }
                    }

                    // The created task is ignored; the view is told of success only on completion.
                    @Override
                    public void onNext(TmTask result) {

                    }
                });
    }

    @Override
    public void updateSession(TmTask session) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // fillSessionDetails then writes to the object returned by copy(), not to the task that
        // was passed in.
        session = session.copy();
        if (view != null) {
            view.showLoading();
        }
        subscription = TmTaskManager.INSTANCE.updateTask(fillSessionDetails(session))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TmTask>() {
                    @Override
                    public void onCompleted() {

                        if (view != null) {
                            view.hideLoading();
                            view.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(TmTask result) {

                    }
                });
    }

    @Override
    public void loadDisplayName(String conversationId, String targetId) {
        if (displayNameSubscription != null && !displayNameSubscription.isUnsubscribed()) {
            displayNameSubscription.unsubscribe();
        }
        // Chooses the cache lookup kind: a group conversation id wins, otherwise a FILE_ASSISTANT
        // target uses AGENT, otherwise USER. For example, a group id with a file-assistant target
        // still gives GROUP.
        MessageEntity type = MessageEntity.getType(targetId, false);
        ContactCacheType contactCacheType = ContactCacheType.USER;
        if (ConversationUtils.isGroupConversation(conversationId)) {
            contactCacheType = ContactCacheType.GROUP;
        } else if (MessageEntity.FILE_ASSISTANT == type) {
            contactCacheType = ContactCacheType.AGENT;
        }
        // No schedulers are set, so the lookup runs and delivers on whatever thread the cache
        // observable uses, and showDisplayName is called for every emitted name.
        displayNameSubscription = ContactCacheManager.getInstance()
                .getDisplayName(contactCacheType, targetId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field once the stream terminates lets release and the next
                        // call skip a finished subscription.
                        displayNameSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayNameSubscription = null;
                    }

                    @Override
                    public void onNext(CharSequence result) {
                        if (view != null) {
                            view.showDisplayName(result);
                        }
                    }
                });
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (displayNameSubscription != null && !displayNameSubscription.isUnsubscribed()) {
            displayNameSubscription.unsubscribe();
        }
        view = null;
    }
}
