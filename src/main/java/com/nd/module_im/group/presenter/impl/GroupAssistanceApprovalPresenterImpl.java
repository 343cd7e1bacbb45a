/*
 * Backs the group assistant approval screen. It loads the aid-related join requests page by page
 * and lets the user approve or deny one, then updates that request's stored status to match.
 * Loading and approving each run on the io scheduler, with results delivered on the Android main
 * thread, and each shows a pending message through View first. mSubscription marks a list load in
 * flight so that repeated loadData calls are ignored. mRequestSubscription holds the latest
 * approval request so onDestroy can cancel it.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.presenter.GroupAssistanceApprovalPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupAssistanceApprovalPresenterImpl implements GroupAssistanceApprovalPresenter {

    /**
     * Overwritten by each approve or deny call, so onDestroy cancels only the latest one.
     */
    private Subscription mRequestSubscription;
    /**
     * Non-null while a list load is running; loadData returns early while it is set, and its
     * callbacks reset it.
     */
    Subscription mSubscription;

    final View mView;

    public GroupAssistanceApprovalPresenterImpl(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pages of 100 are fetched until one comes back short. The offset advances by the rows read
     * on each call, and this ends once a call returns fewer than 100 rows.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {
        // Example with 230 stored requests: pages of 100, 100 and 30 rows are read at offsets 0,
        // 100 and 200, and the 30-row page ends the loop. With exactly 200 rows, a third call
        // returns 0 rows and ends it. A DbException on any page discards the rows gathered so far.
        List<RelatedGroup> result = new ArrayList<>();
        List<RelatedGroup> relatedGroups;
        int offset = 0;
        do {
            relatedGroups = _IMManager.instance.getMyGroups().getAidRelatedGroups(offset, 100);
            result.addAll(relatedGroups);
            offset += relatedGroups.size();
        } while (relatedGroups.size() >= 100);

        return result;
    }

    /**
     * Shows the pending message, then runs the approval for the request's operator and maps the
     * outcome. true goes to onSuccess and false to a generic failure message. A ResourceException
     * that GroupUtils reports as not found goes to onGroupDeadline, and any other error gives the
     * failure message.
     */
    private Subscription getRequestSubscription(final boolean isApproval, final RelatedGroup relatedGroup) {
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));
        return getRequestSubscription(isApproval, relatedGroup, relatedGroup.getOperator(), new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mView.clearPending();
                if (aBoolean) {
                    mView.onSuccess(isApproval, relatedGroup, relatedGroup.getOperator());
                } else {
                    mView.onFailed(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operate_failed));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Context context = IMGlobalVariable.getContext();
                // With no context the message string cannot be built, so the error returns before
                // touching the view.
                if (context == null) {
                    return;
                }
                // A not-found error means the group no longer exists, and the view is told through
                // onGroupDeadline instead of getting a generic failure.
                if (throwable instanceof ResourceException
                        && GroupUtils.isNotFoundError((ResourceException) throwable, context)) {
                    mView.clearPending();
                    mView.onGroupDeadline(relatedGroup);
                    return;
                }
                mView.clearPending();
                mView.onFailed(context.getString(R.string.im_chat_group_assistance_operate_failed));
            }
        }, new Action0() {
            @Override
            public void call() {
                mView.clearPending();
            }
        });
    }

    /**
     * Calls approveMember on the locally stored group for the given uri. Only when that returns
     * true is the request's stored status set to PASSED or DENIED by message id. A false result is
     * still emitted so the caller can report the failure.
     */
    private Subscription getRequestSubscription(final boolean isApproval, final RelatedGroup relatedGroup,
                                                final String uri, Action1<Boolean> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    try {
                        MyGroups myGroups = _IMManager.instance.getMyGroups();
                        boolean result = myGroups.getLocalGroupByGid(relatedGroup.getGroupId())
                                .approveMember(uri, isApproval);
                        if (result) {
                            if (isApproval) {
                                myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.PASSED);
                            } else {
                                myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.DENIED);
                            }
                        }
                        subscriber.onNext(result);
                    } catch (ResourceException e) {
                        // A not-found error marks the stored request UNKNOWN and is then still
                        // forwarded to onError, where the caller checks for it again.
                        if (GroupUtils.isNotFoundError(e, IMGlobalVariable.getContext())) {
                            MyGroups myGroups = _IMManager.instance.getMyGroups();
                            myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.UNKNOWN);
                        }
                        subscriber.onError(e);
                    }
                } catch (DbException e) {
                    // Database errors from the calls above are forwarded to onError the same way.
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // The finally sends onCompleted in each path, including after onNext or
                    // onError.
                    subscriber.onCompleted();
                }
            }
        });

        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onCompleted);
    }

    /**
     * Runs getRelatedGroups off the main thread and emits the whole list at once. A DbException
     * from any page becomes onError, and no partial list is emitted.
     */
    private Subscription getSubscription(Action1<List<RelatedGroup>> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        Observable<List<RelatedGroup>> observable = Observable.create(new Observable.OnSubscribe<List<RelatedGroup>>() {
            @Override
            public void call(Subscriber<? super List<RelatedGroup>> subscriber) {
                try {
                    subscriber.onNext(getRelatedGroups());
                    subscriber.onCompleted();
                } catch (DbException e) {
                    subscriber.onError(e);
                }
            }
        });

        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onCompleted);
    }

    /**
     * approveRequest and deniedRequest differ only in the isApproval flag passed on.
     */
    @Override
    public void approveRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(true, relatedGroup);
    }

    /**
     * 拒绝群申请
     *
     * @param relatedGroup
     */
    @Override
    public void deniedRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(false, relatedGroup);
    }

    /**
     * 获取群申请列表
     */
    @Override
    public void loadData() {
        // A load already in flight is left to finish, and its result reaches the view; no second
        // load starts.
        if (mSubscription != null) {
            return;
        }

        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
        mSubscription = getSubscription(new Action1<List<RelatedGroup>>() {
            @Override
            public void call(List<RelatedGroup> relatedGroups) {
                // Reset before notifying the view, so a loadData call made from
                // onGetRelatedGroupsSuccess is not ignored.
                mSubscription = null;
                mView.clearPending();
                mView.onGetRelatedGroupsSuccess(relatedGroups);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Context context = IMGlobalVariable.getContext();
                if (context == null) {
                    return;
                }

                mSubscription = null;
                mView.clearPending();
                mView.onFailed(context.getString(R.string.im_chat_group_assistance_operate_failed));
            }
        }, new Action0() {
            @Override
            public void call() {
                // After a successful emission this repeats what onNext already did, so running
                // both changes nothing.
                mSubscription = null;
                mView.clearPending();
            }
        });
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroy() {
        // Unsubscribing stops delivery of any result still on its way. mView is final and is not
        // cleared, so this is what keeps View callbacks from running after destroy.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
            mRequestSubscription = null;
        }
    }

}
