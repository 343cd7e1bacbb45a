/*
 * Loads, deletes and caches activity lists for the main activity screen. Each request calls the
 * injected operator on an IO thread and delivers the outcome to the attached view on the Android
 * main thread. Every request method shares one subscription field as a busy flag. A call made
 * while an earlier request is still pending is dropped without notice. The field is cleared again
 * when the request emits a value or fails, or when the view detaches, and errors are turned into
 * display text by the injected error helper before reaching the view.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActConst;
import com.nd.sdf.activityui.common.constant.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BasePresenter<IMainActivityView> {

    /**
     * Holds the request in flight; null means idle, and each public request method starts work
     * only when it is null.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public MainActivityPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    /**
     * Cancels any pending request so its callbacks stop reaching a view that is going away, and
     * resets the field so requests can start again after the next attach.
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
     * Fetches the first page for the list chosen by taskCode and hands the whole list object to
     * the view, marked with isRecommoned; a failure is reported with a flag telling whether its
     * error code counts as a network error.
     */
    public void getNewestData(final int taskCode, final ActParamGetActs paramGetActs, final boolean isRecommoned) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

                @Override
                public void call(Subscriber<? super ActivityModuleList> subscriber) {
                    try {
                        // task code 22: my activities, 29: hot activities
                        ActivityModuleList actList = null;
                        // Any code other than the my-activities and hot-activities constants falls
                        // through to the general activity query.
                        if (taskCode == ActConst.TASK_CODE_GET_MY_ACTIVITY_LIST) {
                            actList = mOperator.getMyActivities(paramGetActs);
                        } else if (taskCode == ActConst.TASK_CODE_GET_HOT_ACTIVITY_LIST) {
                            actList = mOperator.getHotActivities(paramGetActs);
                        } else {
                            actList = mOperator.getActivities(paramGetActs);
                        }

                        // A null result becomes an empty list, so the view gets an empty first
                        // page it can mark and display rather than no callback at all.
                        if (actList == null) {
                            actList = new ActivityModuleList();
                            actList.setList(new ArrayList<ActivityModule>());
                        }
                        actList.setRecommond(isRecommoned);
                        subscriber.onNext(actList);
                        subscriber.onCompleted();
                    } catch (DaoException activityException) {
                        activityException.printStackTrace();
                        // Only DaoException is caught here; it is forwarded so the subscriber's
                        // onError can inspect its code.
                        subscriber.onError(activityException);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityModuleList>() {
                        // Completion needs no action because onNext, which comes before it on
                        // success, has already cleared the busy field.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing first lets a retry started from the view's error handler
                            // begin a new request.
                            mSubscription = null;
                            if (getView() != null) {
                                // Only a DaoException carries a code, so any other throwable is
                                // reported as a non-network error.
                                if (throwable instanceof DaoException && ActBusiErrorTipsUtil.isNetError(((DaoException) throwable).getCode())) {
                                    getView().handleNewestError(mIError.getErrorHint(throwable), true);
                                } else {
                                    getView().handleNewestError(mIError.getErrorHint(throwable), false);
                                }

                            }
                        }

                        @Override
                        public void onNext(ActivityModuleList o) {
                            mSubscription = null;
                            // Results are dropped when getView returns null.
                            if (getView() != null && o != null) {
                                getView().handleNewestData(o);
                            }

                        }
                    });
        }

    }

    /**
     * Fetches a further page with the same task-code dispatch as getNewestData, but passes only
     * the inner list to the view and uses a single error callback without the network flag.
     */
    public void getMoreData(final int taskCode, final ActParamGetActs paramGetActs) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {
                @Override
                public void call(Subscriber<? super ActivityModuleList> subscriber) {
                    try {
                        //divide data for seperate task
                        ActivityModuleList data = null;
                        if (taskCode == ActConst.TASK_CODE_GET_MY_ACTIVITY_LIST) {
                            data = mOperator.getMyActivities(paramGetActs);
                        } else if (taskCode == ActConst.TASK_CODE_GET_HOT_ACTIVITY_LIST) {
                            data = mOperator.getHotActivities(paramGetActs);
                        } else {
                            data = mOperator.getActivities(paramGetActs);
                        }
                        // Unlike the first-page path, a null result is emitted as is; onNext then
                        // skips the view, so the view receives neither data nor an error.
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


    /**
     * Deletes one activity and reports through a single view callback whose argument is an empty
     * string on success and the error hint on failure.
     */
    public void deleteActivity(final String activityId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mOperator.deleteActivityById(activityId);
                        // The emitted true only serves as a non-null value so that onNext passes
                        // its null check.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleDeleteActivity(mIError.getErrorHint(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object obj) {
                            mSubscription = null;
                            if (getView() != null && obj != null) {
                                getView().handleDeleteActivity("");
                            }
                        }
                    });
        }
    }

    /**
     * Reads the locally cached list for the given user id and type; on failure the view receives
     * null in place of a list instead of an error message.
     */
    public void getCacheActivities(final String uid, final String type) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {
                @Override
                public void call(Subscriber<? super ActivityModuleList> subscriber) {
                    // A null result is emitted and then filtered out in onNext, so the view is not
                    // called.
                    ActivityModuleList result = mOperator.getCacheActivities(uid, type);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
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
                                getView().handleCacheData(null);
                            }
                        }

                        @Override
                        public void onNext(ActivityModuleList newData) {
                            mSubscription = null;
                            if (getView() != null && newData != null) {
                                getView().handleCacheData(newData.getList());
                            }
                        }
                    });
        }
    }

    /**
     * Wraps the list with its size as the count and stores it in the cache for the given user id
     * and type; nothing is reported to the view.
     */
    public void saveCacheActivities(final List<ActivityModule> list, final String uid, final String type) {
        if (mSubscription == null) {

            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> o) {
                    ActivityModuleList module = new ActivityModuleList();
                    // The count is taken from the list itself, e.g. a list of 20 modules is saved
                    // with count 20.
                    module.setCount(list.size());
                    module.setList(list);
                    mOperator.saveCacheActivities(module, uid, type);
                    // Only completion is signalled, so onNext below does not run on this path and
                    // onCompleted is where the busy field is released.
                    o.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            mSubscription = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mSubscription = null;
                        }

                        @Override
                        public void onNext(Object newData) {
                            mSubscription = null;
                        }
                    });
        }
    }


}
