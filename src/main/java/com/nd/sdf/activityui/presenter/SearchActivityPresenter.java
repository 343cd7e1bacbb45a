/*
 * Runs activity searches for the search screen, calling the injected operator on an IO thread and
 * delivering results or error hints to the attached view on the Android main thread. Both search
 * methods share one subscription field as a busy flag, so a second search started before the first
 * finishes is ignored. The field is cleared on emission, failure or view detach. The first-page
 * and next-page paths make the same query and differ only in which view callbacks receive the
 * outcome.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.common.constant.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.view.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivityPresenter extends BasePresenter<ISearchActivityView> {

    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public SearchActivityPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    /**
     * Unsubscribing stops callbacks from reaching a detached view; resetting to null lets searches
     * start again after the next attach.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Searches with the given parameters and gives the view the inner list of the first page; a
     * failure is passed with a flag set when the DaoException code is classed as a network error.
     */
    public void searchNewestData(final ActParamGetActs paramGetActs) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

                @Override
                public void call(Subscriber<? super ActivityModuleList> subscriber) {
                    try {
                        ActivityModuleList actList = mOperator.searchActivities(paramGetActs);
                        // A null result is emitted unchanged and then skipped in onNext, leaving
                        // the view without a callback.
                        subscriber.onNext(actList);
                        subscriber.onCompleted();
                    } catch (DaoException activityException) {
                        activityException.printStackTrace();
                        subscriber.onError(activityException);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityModuleList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                // Throwables other than DaoException have no code and so always
                                // take the non-network branch.
                                if (throwable instanceof DaoException && ActBusiErrorTipsUtil.isNetError(((DaoException) throwable).getCode())) {
                                    getView().handleNewestError(mIError.getErrorHint(throwable), true);
                                } else {
                                    getView().handleNewestError(mIError.getErrorHint(throwable), false);
                                }

                            }
                        }

                        @Override
                        public void onNext(ActivityModuleList o) {
                            // Cleared before calling the view so a new search started from
                            // handleNewestData is accepted.
                            mSubscription = null;
                            if (getView() != null && o != null) {
                                getView().handleNewestData(o.getList());
                            }

                        }
                    });
        }

    }

    /**
     * Loads the next search page; errors go to handleMoreError with only the hint, without network
     * classification.
     */
    public void searchMoreData(final ActParamGetActs paramGetActs) {
        if (mSubscription == null) {

            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {
                @Override
                public void call(Subscriber<? super ActivityModuleList> subscriber) {
                    try {
                        ActivityModuleList data = mOperator.searchActivities(paramGetActs);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    } catch (DaoException activityException) {
                        activityException.printStackTrace();
                        subscriber.onError(activityException);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityModuleList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing first means a failed page load does not block the next
                            // attempt.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleMoreError(mIError.getErrorHint(throwable));
                            }
                        }

                        @Override
                        public void onNext(ActivityModuleList activityModuleList) {
                            mSubscription = null;
                            if (getView() != null && activityModuleList != null) {
                                getView().handleMoreData(activityModuleList.getList());
                            }
                        }
                    });
        }
    }
}
