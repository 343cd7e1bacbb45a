/*
 * Fetches the server time from the activity operator off the main thread and hands it to the
 * attached view as a TimeModel. getServerTimeModel runs the request on the IO scheduler and
 * delivers the result on the main thread. mSubscription prevents overlapping requests and is
 * cleared on result or error, and onViewDetach cancels a pending request.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

    public class ActServerTimePresenter extends BasePresenter<IMainActivityView> {
    /**
     * Source of the server time, injected through the constructor.
     */
    private final IActivityOperator mOperator;
    /**
     * Non-null only while a request is pending.
     */
    private Subscription mSubscription;

    @Inject
    public ActServerTimePresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getServerTimeModel() {
        // Calls made while a request is pending are ignored.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Whatever getServerTime returns is emitted, including null; the filtering
                        // happens in onNext.
                        subscriber.onNext(mOperator.getServerTime());
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        // Only DaoException is caught and forwarded to onError.
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The raw Throwable goes to the view rather than an IError hint,
                                // so the view picks its own message.
                                getView().handleServerTimeError(throwable);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mSubscription = null;
                            if (getView() != null) {
                                // Null or non-TimeModel values are dropped without any view
                                // callback, but the guard field has already been cleared so a
                                // later call can retry.
                                if (o != null && o instanceof TimeModel) {
                                    getView().handleServerTime((TimeModel) o);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Cancelling prevents a late time result from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
