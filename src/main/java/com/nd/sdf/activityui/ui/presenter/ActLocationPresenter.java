/*
 * Looks up the device's current location off the main thread and tells the attached view which
 * area to show. getLocation runs one ILBSService request on the IO scheduler, passing the injected
 * Application. It delivers the location or an unknown-area fallback on the main thread.
 * mSubscription blocks overlapping requests, and onViewDetach cancels a pending one.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.view.IActActivityView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActLocationPresenter extends BasePresenter<IActActivityView> {

    private final ILBSService mOperator;

    /**
     * Filled by field injection, both through the component call in the constructor and by the
     * members injector that the factory runs.
     */
    @Inject
    Application mApplication;

    private Subscription mSubscription;

    @Inject
    public ActLocationPresenter(ILBSService lbsService) {
        mOperator = lbsService;
        // Injecting here sets mApplication before getLocation can use it.
        Dagger.instance.actCmp().inject(this);
    }

    public void getLocation() {
        // Repeated calls while a lookup is pending are ignored.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<IActLocation>() {
                @Override
                public void call(Subscriber<? super IActLocation> subscriber) {
                    try {
                        // The values -1 and 10000 are passed to getActLocation unchanged.
                        subscriber.onNext(mOperator.getActLocation(mApplication, -1, 10000));
                        subscriber.onCompleted();
                    } catch (ActLBSException e) {
                        // Only ActLBSException is caught and forwarded, and it ends in
                        // showUnknownArea.
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<IActLocation>() {
                                   @Override
                                   public void call(IActLocation location) {
                                       // The field is cleared before the view is called, so
                                       // showCurrentArea may start another getLocation.
                                       mSubscription = null;
                                       if (getView() != null) {
                                           getView().showCurrentArea(location);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any error falls back to the unknown area without a message,
                                    // not only location failures.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        getView().showUnknownArea();
                                    }
                                }
                            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Cancelling stops a late result from reaching a detached view, and nulling the field lets
        // a later getLocation run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
