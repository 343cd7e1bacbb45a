/*
 * Loads the full list of activity types off the main thread and hands it to the attached view.
 * getActivityTypeList runs the paged fetch on an RxJava IO scheduler and delivers either the
 * collected list or an error hint on the Android main thread. The running request is kept in
 * mSubscription, so only one load is in flight at a time. onViewDetach cancels a pending load so
 * that no callback reaches a detached view.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActActivityTypePresenter extends BasePresenter<IActivityTypeView> {
    /**
     * Supplies the first page of types and is injected through the constructor.
     */
    private final IActivityOperator mOperator;
    /**
     * Turns a failure Throwable into the hint text the view shows.
     */
    private final IError mIError;
    /**
     * Non-null while a load is running and cleared on result, error or detach; it is the guard
     * that stops a second load from starting.
     */
    private Subscription mSubscription;

    @Inject
    public ActActivityTypePresenter(IActivityOperator operator, IError iError) {
        this.mOperator = operator;
        this.mIError = iError;
    }

    public void getActivityTypeList() {
        // While a load is pending, further calls do nothing, so a caller that needs fresh data has
        // to wait for the callback first.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        ArrayList allType = new ArrayList<>();
                        // Pages are requested as (offset, 30, true), where the offset is the
                        // number of items already collected, which is 0 here.
                        GetActivityTypeResult activityTypeResult = mOperator.getActivityTypes(allType.size(), 30, true);
                        if (activityTypeResult != null && activityTypeResult.getItems() != null) {
                            allType.addAll(activityTypeResult.getItems());

                            // fetch the remaining pages until the reported total is reached
                            if (activityTypeResult.getCount() > 30) {
                                // Example: a count of 75 gives offsets 0, 30 and 60, which collect
                                // 30, 30 and 15 items, and the loop ends at 75. The later pages
                                // come from ActivityOperator.instance().
                                while (allType.size() < activityTypeResult.getCount()) {
                                    GetActivityTypeResult nextPage = ActivityOperator.instance().getActivityTypes(allType.size(), 30, true);

                                    // An empty or missing page ends the loop, so the emitted list
                                    // can be shorter than the reported count.
                                    if (nextPage == null || nextPage.getItems() == null || nextPage.getItems().isEmpty()) {
                                        break;
                                    }
                                    allType.addAll(nextPage.getItems());
                                }
                            }
                        }

                        // An empty list is still emitted when the first page is null or has no
                        // items.
                        subscriber.onNext(allType);
                        subscriber.onCompleted();

                    } catch (DaoException e) {
                        // Only DaoException is caught here, and it is forwarded to onError.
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
                            // Clearing the field lets the next call start a fresh load after a
                            // failure.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleActivityTypeListError(mIError.getErrorHint(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            mSubscription = null;
                            if (getView() != null && o != null) {
                                // The list is passed on as a raw ArrayList, and its elements are
                                // whatever getItems returned.
                                getView().handleActivityTypeList((ArrayList) o);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Unsubscribing stops further callbacks, and nulling the field lets a reattached view
        // start a new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
