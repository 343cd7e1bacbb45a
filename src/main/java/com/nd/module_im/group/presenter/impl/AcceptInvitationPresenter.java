/*
 * Accepts a group invitation off the main thread and reports to the view. accept shows a pending
 * state and calls the SDK on an io thread. Back on the main thread it clears the pending state and
 * reports either success or the error. The held subscription also serves as a busy flag, so calls
 * made while an acceptance is running are ignored.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Accepts a group invitation in the background; one acceptance runs at a time.
 */
public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {
    private final IView mView;
    /**
     * Non-null while an acceptance is running. Both result callbacks clear it, so the next accept
     * can start.
     */
    private Subscription mSubscription;

    public AcceptInvitationPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void accept(final String gid) {
        // A second tap while busy returns here without touching the view, so no second pending
        // state or request is made.
        if (mSubscription != null) {
            return;
        }
        mView.acceptPending();
        mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // This SDK call blocks. Any exception it throws is passed on as onError
                    // instead of escaping the io thread.
                    _IMManager.instance.getMyGroups().acceptInvitation(gid);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Cleared before the view is told, so a view callback that calls accept
                        // again is not ignored.
                        mSubscription = null;
                        mView.clearAcceptPending();
                        mView.onAcceptSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        mView.clearAcceptPending();
                        mView.onAcceptFaild(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
