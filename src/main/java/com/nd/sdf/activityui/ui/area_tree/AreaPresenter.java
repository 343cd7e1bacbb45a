/*
 * Converts between area names and area ids off the main thread and hands the results to the
 * attached AreaMVPView. Each lookup wraps blocking IActivityOperator calls in an Observable that
 * runs on the io scheduler and delivers on the Android main thread. Failures reach the view as
 * IError hint text. Both lookups share one mSubscription, so while either one is pending, any
 * further call to either method is silently ignored. That field is cleared when a result or error
 * arrives, or when the view detaches. The name-to-id path also stores its result globally through
 * ActActivityInstance before the view sees it.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 区域转换入口
 */
public class AreaPresenter extends BasePresenter<AreaMVPView> {

    /**
     * Source of the blocking area lookups; each call may throw DaoException.
     */
    private final IActivityOperator mOperator;
    /**
     * Turns a failure Throwable into the hint text passed to the view's error callbacks.
     */
    private final IError mIError;

    /**
     * Shared busy flag for both lookups: non-null from subscription until a success or error
     * callback nulls it, or until onViewDetach cancels it.
     */
    private Subscription mSubscription;

    @Inject
    public AreaPresenter(IActivityOperator pOperator, IError pError) {
        super();
        mOperator = pOperator;
        mIError = pError;
    }

    /**
     * Resolves each name to every id the operator returns for it, concatenated in input order, and
     * names with no match add nothing. For ["A","B"], where A maps to ids 1 and 2 and B to
     * nothing, the result is [1, 2]. An empty input gives an empty list.
     */
    public void getAreaIdList(final ArrayList<String> areaNames) {
        // A call made while any lookup of this presenter is pending is dropped, not queued.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        ArrayList<Long> areaIds = new ArrayList<>();
                        for (String areaName : areaNames) {
                            AreaNodeList areaNodeList = mOperator.getAreaIdByAreaName(areaName);
                            if (areaNodeList != null && !areaNodeList.getAreaNodes().isEmpty()) {
                                for (AreaNode areaNode : areaNodeList.getAreaNodes()) {
                                    areaIds.add(areaNode.getAreaId());
                                }
                            }
                        }
                        // The collected ids are stored on the shared instance before delivery, so
                        // they are kept even if no view is attached to receive them.
                        ActActivityInstance.instance().setLocationAreaIds(areaIds);
                        subscriber.onNext(areaIds);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The flag is cleared before the view runs, so the view may start a
                            // new lookup from inside its callback.
                            mSubscription = null;
                            // Results that arrive with no attached view are discarded.
                            if (getView() != null && o != null) {
                                getView().showAreaIdList((ArrayList<Long>) o);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showAreaIdError(mIError.getErrorHint(throwable));
                            }
                        }
                    });
        }
    }

    /**
     * Resolves each id to a single name, taking only the first node the operator returns. Ids with
     * no match are skipped, so the output can be shorter than the input and positions no longer
     * line up with the ids. For [10, 20], where only 20 matches "X", the result is ["X"].
     */
    public void getAreaNames(final ArrayList<Long> areaIds) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        ArrayList<String> areaNames = new ArrayList<>();
                        for (long areaId : areaIds) {
                            AreaNodeList areaNodeList = mOperator.getAreaNameByAreaId(areaId);
                            if (areaNodeList != null && !areaNodeList.getAreaNodes().isEmpty()) {
                                areaNames.add(areaNodeList.getAreaNodes().get(0).getAreaName());
                            }
                        }
                        subscriber.onNext(areaNames);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            mSubscription = null;
                            if (getView() != null && o != null) {
                                getView().showAreaNameList((ArrayList<String>) o);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showAreaNameError(mIError.getErrorHint(throwable));
                            }
                        }
                    });
        }
    }

    /**
     * Cancels any pending lookup so that neither callback reaches the detached view. It also
     * resets the busy flag so a later attach can start lookups again.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
