/*
 * Drives the screen for one group assistance message, where the user approves or denies a join
 * request or a group invitation. onApprove shows a pending dialog and starts one RxJava task
 * chosen by the message's flag; mSubscription holds it, so further taps are ignored until
 * finishOperate clears it. Each task calls the SDK and then records PASSED or DENIED on the
 * message on the io scheduler. It handles the result on the main thread, closing the screen on
 * success. onActivityDestroy unsubscribes a running task.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.StringRes;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupAssistanceDetailPresenterImpl implements GroupAssistanceDetailPresenter {
    private static final String TAG = GroupAssistanceDetailPresenterImpl.class.getSimpleName();

    /**
     * Every operation reads the related group from this view rather than from the constructor's
     * relatedGroup argument.
     */
    private final View mView;

    /**
     * Non-null while an approval task runs; onApprove starts nothing while it is set.
     */
    private Subscription mSubscription;

    /**
     * Throws IllegalArgumentException if either argument is null; relatedGroup is only checked,
     * not kept.
     */
    public GroupAssistanceDetailPresenterImpl(View view, RelatedGroup relatedGroup) {
        if (view == null || relatedGroup == null) {
            throw new IllegalArgumentException();
        }
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from the onCompleted and onError of both approval subscribers; nulling mSubscription
     * is what lets onApprove accept the next tap.
     */
    final void finishOperate(View view) {
        view.clearPending();
        mSubscription = null;
    }

    /**
     * Invitation counterpart of getApproveRequestSubscription: the same steps and status rules,
     * but the SDK call is approveInvitation instead of approveMember.
     */
    private Subscription getApproveInvitationSubscription(final View view, final boolean isPass, @StringRes final int toastMessage) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                MyGroups myGroups = _IMManager.instance.getMyGroups();
                try {
                    try {
                        boolean result = myGroups
                                .getLocalGroupByGid(view.getRelatedGroup().getGroupId())
                                .approveInvitation(view.getRelatedGroup().getOperator(), isPass);
                        long mssageId = view.getRelatedGroup().getMessageId();
                        if (isPass) {
                            myGroups.updateAidRelatedGroupStatus(mssageId, RelatedGroupStatus.PASSED);
                        } else {
                            myGroups.updateAidRelatedGroupStatus(mssageId, RelatedGroupStatus.DENIED);
                        }
                        subscriber.onNext(result);
                    } catch (ResourceException e) {
                        if (GroupUtils.isNotFoundError(e, view.getContext())) {
                            _IMManager.instance.getMyGroups()
                                    .updateAidRelatedGroupStatus(
                                            view.getRelatedGroup().getMessageId(),
                                            RelatedGroupStatus.UNKNOWN);
                        }
                        subscriber.onError(e);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        finishOperate(view);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        finishOperate(view);
                        view.toast(ErrorMessageUtils.getErrorMessage(throwable, R.string.im_chat_operation_failed));
                        // Only a not-found error closes the screen; for other errors mSubscription
                        // is already cleared, so the user can tap again.
                        if (GroupUtils.isNotFoundError(throwable, view.getContext())) {
                            view.finishActivity();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.toast(toastMessage);
                        view.finishActivity();
                    }
                });
    }

    /**
     * Join-request path, built from the two named classes: one runs approveMember and the status
     * update, the other handles the result on the main thread.
     */
    private Subscription getApproveRequestSubscription(final View view, final boolean isPass, @StringRes final int toastMessage) {
        return Observable.create(new GroupAssistanceDetailPresenterImpl$ApproveRequestOnSubscribe(this, view, isPass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupAssistanceDetailPresenterImpl$ApproveRequestSubscriber(this, view, toastMessage));
    }

    @Override
    public void gotoUserHome() {
        IMComponent.notifyClickPortrait(mView.getContext(),mView.getRelatedGroup().getOperator());
    }

    @Override
    public void onActivityDestroy() {
        // finishOperate does not run for a cancelled task, so the guard field is cleared here.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onApprove(boolean isPass) {
        if (mSubscription == null) {
            View view = mView;
            view.pending(R.string.im_chat_group_assistance_operating_please_waiting, false);
            // The flag picks the SDK call, JoinRequest through approveMember and GroupInvited
            // through approveInvitation. isPass picks both the call's argument and the passed or
            // denied toast.
            if (view.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.JoinRequest) {
                if (isPass) {
                    mSubscription = getApproveRequestSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveRequestSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            } else if (view.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.GroupInvited) {
                if (isPass) {
                    mSubscription = getApproveInvitationSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveInvitationSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            }
        }
    }
}
