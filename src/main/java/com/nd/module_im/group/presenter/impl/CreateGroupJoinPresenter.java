/*
 * Loads the join-policy templates and creates a new group from one of them. Each SDK call runs on
 * the io scheduler and its result is delivered on the Android main thread. Each request first
 * shows a loading or pending indicator and clears it in the matching success or error callback.
 * Both subscriptions are kept in fields so destroy can unsubscribe them and null the view, and
 * every callback checks the view for null first.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateGroupJoinPresenter implements ICreateGroupJoinPresenter {

    /**
     * Set to null by destroy; each use below checks it first, so a callback that still runs after
     * destroy does nothing.
     */
    ICreateGroupJoinPresenter.IView mView;

    /**
     * Kept only so destroy can cancel the load or the create request while it is still running.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mCreateGroupSubscription;

    public CreateGroupJoinPresenter(@NonNull ICreateGroupJoinPresenter.IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void createGroup(@NonNull final String name, @NonNull final String introduction,
                            @NonNull final List<String> uris, @NonNull final GroupMsgPolicy msgPolicy,
                            @NonNull final GroupJoinPolicy joinPolicy) {

        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }

        // The SDK createGroup call blocks, so it is wrapped in Observable.create and moved to
        // Schedulers.io(); observeOn then brings the result back to the main thread for the view.
        mCreateGroupSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // Any exception lands in the catch and goes to onError, including a
                    // NullPointerException from getGid if null comes back. The pending indicator
                    // shown above is then dismissed rather than left up.
                    Group group = _IMManager.instance.getMyGroups().createGroup(name, introduction, uris, msgPolicy, joinPolicy);
                    subscriber.onNext(group.getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            // Nothing to do here: onNext has already dismissed the pending indicator and reported
            // the group id.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissPending();
                mView.createGroupFailed(e);
            }

            @Override
            public void onNext(Long gid) {
                if (mView == null) {
                    return;
                }
                mView.dismissPending();
                mView.createGroupSuccess(gid);
            }
        });
    }

    @Override
    public void destroy() {
        if (mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }

        if (mCreateGroupSubscription != null && !mCreateGroupSubscription.isUnsubscribed()) {
            mCreateGroupSubscription.unsubscribe();
        }

        // Clearing the view turns any callback that still arrives into a no-op.
        mView = null;
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean forceUpdate) {
        if (mView != null) {
            mView.showLoading();
        }

        // The template list comes from the shared JoinPolicyTempUpdateManager, and forceUpdate is
        // handed to it unchanged.
        mLoadGroupJoinPolicySubscription = JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, forceUpdate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GroupJoinPolicy>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.loadGroupJoinPolicyFailed(e);
                }
            }

            @Override
            public void onNext(List<GroupJoinPolicy> list) {
                if (mView != null) {
                    mView.hideLoading();
                    // This presenter always reports template id 0 with the list.
                    mView.loadGroupJoinPolicySuccess(list, 0);
                }
            }
        });
    }
}
