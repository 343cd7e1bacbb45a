/*
 * Creates a group through the SDK createGroup overload that takes a GroupJoinRequestPolicy instead
 * of a join-policy template. The blocking call runs on the io scheduler, and its group id or error
 * comes back on the Android main thread. There the pending indicator shown at the start is
 * dismissed before the view is told the outcome. destroy cancels a request that is still running
 * and clears the view, and the callbacks skip all work while the view is null.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter {

    /**
     * Nulled by destroy; the callbacks and the pending call check it first.
     */
    ICreateOldGroupJoinPresenter.IView mView;

    private Subscription mCreateOldGroupSubscription;

    public CreateOldGroupJoinPresenter(@NonNull ICreateOldGroupJoinPresenter.IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void createOldGroup(@NonNull final String name, @NonNull final String introduction,
                               @NonNull final GroupJoinRequestPolicy policy, @NonNull final List<String> uris,
                               @NonNull final GroupMsgPolicy msgPolicy) {

        // The pending message stays up until onNext or onError dismisses it.
        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }

        mCreateOldGroupSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // The argument order differs from the template overload: policy comes before
                    // uris here. A thrown exception, including a NullPointerException from getGid
                    // on a null group, is sent to onError.
                    Group group = _IMManager.instance.getMyGroups().createGroup(name, introduction, policy, uris, msgPolicy);
                    subscriber.onNext(group.getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            // Nothing to do here: onNext has already dismissed the pending indicator.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissPending();
                mView.createOldGroupFailed(e);
            }

            @Override
            public void onNext(Long gid) {
                if (mView == null) {
                    return;
                }
                mView.dismissPending();
                mView.createOldGroupSuccess(gid);
            }
        });
    }

    @Override
    public void destroy() {
        if (mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()) {
            mCreateOldGroupSubscription.unsubscribe();
        }

        // Any callback still delivered after this sees a null view and returns.
        mView = null;
    }

}
