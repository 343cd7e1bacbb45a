/*
 * Resolves the current user's organisation data off the main thread for the attached view. One
 * load gathers the ids of the user's node and its parents; the other gathers the names for a given
 * list of node ids. Both run on the IO scheduler and report back on the main thread. They share
 * one mSubscription field, so while either is pending, a call to either method does nothing. The
 * user is read from ActUICfg.getUser() when the load runs, and onViewDetach cancels whichever load
 * is pending.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActOrgPresenter extends BasePresenter<IUserOrgView> {
    /**
     * Maps a failure Throwable to the hint text the view shows.
     */
    private final IError mIError;
    /**
     * Shared by both loads; a non-null value means one of them is running.
     */
    private Subscription mSubscription;

    @Inject
    public ActOrgPresenter(IError iError) {
        mIError = iError;
    }

    public void getUserOrgIdList() {
        // A call made while getOrgName is still pending is dropped as well.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // When there is no user, a null list is emitted, the same as for a user with
                    // no org node.
                    User user = ActUICfg.getUser();

                    if (user != null) {
                        OrgNode node;
                        try {
                            node = user.getOrgNode();

                            if (node != null) {
                                List<Long> listId = new ArrayList<Long>();
                                // The user's own node id comes first, followed by the parent ids
                                // in the order getAllParentNodes returns them.
                                listId.add(node.getNodeId());
                                try {
                                    listId.addAll(node.getAllParentNodes());
                                } catch (ResourceException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                                subscriber.onNext(listId);
                            } else {
                                subscriber.onNext(null);
                            }

                        } catch (DaoException e) {
                            // A DaoException from getOrgNode is forwarded to onError.
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    } else {
                        subscriber.onNext(null);
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing the shared field lets either load run again after a
                            // failure.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleOrgDataError(mIError.getErrorHint(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object data) {
                            mSubscription = null;
                            // A null result reaches the view as handleOrgData(null), so the view
                            // has to cope with both the no-user and the no-org-node case.
                            if (getView() != null) {
                                if (data != null) {
                                    getView().handleOrgData((List) data);
                                } else {
                                    getView().handleOrgData(null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Looks up each id's name inside the user's org and keeps the order of ids, so for ids [5, 9]
     * the result holds the name for 5 followed by the name for 9.
     */
    public void getOrgName(final ArrayList<Long> ids) {
        // Ignored while either load is pending. ids must be non-null whenever the user has an org
        // node, because the loop iterates it.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    ArrayList<String> orgNames = new ArrayList<>();
                    OrgNode orgNode = null;
                    User user = ActUICfg.getUser();

                    try {
                        // A missing user and a missing org node take the same path.
                        orgNode = user != null ? user.getOrgNode() : null;

                        if (orgNode != null) {
                            for (long id : ids) {
                                // Each id costs one DAO lookup keyed by the org id of the user's
                                // node. A DaoException on any id abandons the names gathered so
                                // far.
                                orgNames.add(UCDaoFactory.getInstance().newOrgNodeDao().get(orgNode.getOrgId(), id)
                                        .getNodeName());
                            }
                            // When there is no user or no org node, null is emitted below
                            // instead.
                            subscriber.onNext(orgNames);
                        } else {
                            subscriber.onNext(null);
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing the shared field allows either load to be retried.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleOrgNameError(mIError.getErrorHint(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object data) {
                            mSubscription = null;
                            if (getView() != null) {
                                if (data != null) {
                                    getView().handleOrgName((ArrayList<String>) data);
                                } else {
                                    // A null result reaches the view as an error with an empty
                                    // hint, not as an empty name list.
                                    getView().handleOrgNameError("");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Cancelling covers whichever of the two loads is pending, because they share this field.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
