/*
 * Keeps a session list view in step with the task store in two ways: loadSessionList fetches the
 * tasks for a conversation id, and a change subscription opened in the constructor forwards
 * create, modify and delete events from TaskEventBus. Both run on io threads and call the view on
 * the main thread. A loading flag blocks overlapping loads until the current one completes or
 * fails; release cancels both subscriptions and drops the view.
 */
package com.nd.im.module_tm.ui.presenter.impl;

import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.events.TaskEventBus;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.model.ChangeEvent;
import com.nd.im.module_tm.sdk.model.ChangeKind;
import com.nd.im.module_tm.ui.presenter.SessionListPresenter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionListPresenterImpl implements SessionListPresenter {

    private Subscription loadSubscription;
    private Subscription changeSubscription;
    /**
     * Set before a load starts and cleared in both terminal callbacks; while true, calls to
     * loadSessionList are ignored rather than queued.
     */
    private boolean loading = false;
    private SessionListView view;

    public SessionListPresenterImpl(SessionListView view) {
        this.view = view;
        subscribeChanges();
    }

    private void subscribeChanges() {
        // An active change subscription is kept rather than duplicated, so calling this again is
        // harmless.
        if (changeSubscription == null || changeSubscription.isUnsubscribed()) {
            changeSubscription = TaskEventBus.INSTANCE.observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChangeEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Event stream errors are swallowed without notifying the view.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ChangeEvent result) {
                            if (view != null) {
                                ChangeKind type = result.getType();
                                // The payload type depends on the kind: CREATED and MODIFIED carry
                                // a TmTask, DELETED carries a Long id, and any other kind is
                                // ignored.
                                if (type == ChangeKind.CREATED) {
                                    view.onSessionCreated((TmTask) result.getData());
                                } else if (type == ChangeKind.MODIFIED) {
                                    view.onSessionModified((TmTask) result.getData());
                                } else if (type == ChangeKind.DELETED) {
                                    view.onSessionRemoved((Long) result.getData());
                                }
                            }
                        }
                    });
        }
    }

    public void release() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (changeSubscription != null && !changeSubscription.isUnsubscribed()) {
            changeSubscription.unsubscribe();
        }
        view = null;
    }

    public void loadSessionList(String cid) {
        if (!loading) {
            loading = true;
            if (view != null) {
                view.onLoadStart();
            }
            loadSubscription = TmTaskManager.INSTANCE.getTasks(cid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TmTask>>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.onLoadComplete();
                            }
                            // Cleared after the view call, so a load started from inside
                            // onLoadComplete is skipped because loading is still true at that
                            // point.
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.onLoadError(e);
                                // On error the view gets onLoadError and then onLoadComplete, so
                                // its completion handling runs for both outcomes.
                                view.onLoadComplete();
                            }
                            loading = false;
                        }

                        @Override
                        public void onNext(List<TmTask> result) {
                            if (view != null) {
                                view.onSessionsLoaded(result);
                            }
                        }
                    });
        }
    }
}
