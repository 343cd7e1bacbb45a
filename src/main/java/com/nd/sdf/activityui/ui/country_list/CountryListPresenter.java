/*
 * Loads the area list off the main thread and delivers it to the attached view. getAreasNations
 * starts one RxJava load at a time and stores its Subscription in mSubscription until a result or
 * error arrives. The result goes to showCountries and the failure to showError. Both callbacks run
 * on the main thread and skip the view when it has been detached. onViewDetach cancels a load
 * still in flight.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CountryListPresenter extends BasePresenter<CountryListMVPView> {

    /**
     * Non-null only while a load is pending; it guards against starting a second one.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;


    @Inject public CountryListPresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getAreasNations() {
        // Repeated calls during a load are ignored instead of starting a second request.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<AreaTreeNode>>() {
                @Override public void call(Subscriber<? super ArrayList<AreaTreeNode>> subscriber) {
                    try {
                        // Runs on an io-scheduler thread because of subscribeOn below;
                        // DaoException from the operator becomes onError.
                        subscriber.onNext(mOperator.getAreasNations());
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<ArrayList<AreaTreeNode>>() {
                                @Override
                                public void call(ArrayList<AreaTreeNode> areaTreeNodes) {
                                    // Clearing the field before notifying allows a later call to
                                    // load again.
                                    mSubscription = null;
                                    // The view may have detached while the load ran; then the
                                    // result is dropped.
                                    if (getView() != null) {
                                        getView().showCountries(areaTreeNodes);
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // The error path also clears the field, so a failed load can
                                    // be retried.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        getView().showError(e);
                                    }
                                }
                            }
                    );
        }

    }

    @Override public void onViewDetach() {
        super.onViewDetach();
        // Cancels a pending load so neither callback fires after detach, and clears the field so a
        // new attach can load again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
