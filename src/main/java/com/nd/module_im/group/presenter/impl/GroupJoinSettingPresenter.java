/*
 * Loads and edits a group's join policy for a settings screen. The constructor registers two SDK
 * observers that relay group removal and member role changes to the view. destroy removes them,
 * cancels any of the three running tasks and nulls mView, and every callback here checks mView
 * first. The two load methods combine the SDK's template refresh with a policy source and report
 * success or failure to the view. modifyGroupJoinPolicy runs the ModifyGroupJoinPolicy task behind
 * a pending dialog. Each task runs on the io scheduler and reports on the main thread.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.IGroupJoinSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.LocalGroup;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GroupJoinSettingPresenter implements IGroupJoinSettingPresenter {
    /**
     * One field per task kind, holding the latest task so destroy can cancel it.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mLoadOldGroupJoinPolicySubscription;
    private Subscription mModifyGroupJoinPolicySubscription;

    /**
     * Both observers keep this presenter and read its mView. init registers them with the SDK and
     * destroy removes them; without destroy the SDK keeps holding this presenter.
     */
    private IGroupChangedObserver mGroupChangedObserver = new GroupJoinSettingPresenter$GroupChangedObserver(this);

    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupJoinSettingPresenter$GroupMemberChangedObserver(this);
    
    IView mView;

    /**
     * Registration happens in the constructor, so every presenter created needs a matching
     * destroy.
     */
    public GroupJoinSettingPresenter(@NonNull IView view) {
        mView = view;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void destroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);

        // A null field means that task never started; isUnsubscribed skips tasks already ended or
        // cancelled.
        if (mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }
        if (mLoadOldGroupJoinPolicySubscription != null && !mLoadOldGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadOldGroupJoinPolicySubscription.unsubscribe();
        }
        if (mModifyGroupJoinPolicySubscription != null && !mModifyGroupJoinPolicySubscription.isUnsubscribed()) {
            mModifyGroupJoinPolicySubscription.unsubscribe();
        }
        // Nulling mView turns every later callback and observer event into a no-op, since each
        // checks it first.
        mView = null;
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull final Context context, final @NonNull Group group,
                                    final @NonNull boolean refresh) {
        if (mView != null) {
            mView.showLoading();
        }
        // Builds the group's policy list on the worker thread from the local group's join request
        // policy and validate formula, merging the locally stored templates with the policy.
        final Observable<List<GroupJoinPolicy>> templateObservable = Observable.create(new Observable.OnSubscribe<List<GroupJoinPolicy>>() {
            @Override
            public void call(Subscriber<? super List<GroupJoinPolicy>> subscriber) {
                List<GroupJoinPolicy> data = null;
                String errorMsg = null;
                LocalGroup localGroup = null;

                try {
                    localGroup = group.getLocalGroup();
                    GroupJoinRequestPolicy policy = localGroup.getJoinRequestPolicy();
                    final String validateFormula = localGroup.getValidateFormula();
                    // Three outcomes. No policy fails with "policy is null". An empty formula with
                    // a no-validate or validate-not-needed type fails with "validate is null", so
                    // for TYPE_NO_VALIDATE and an empty formula the view gets
                    // loadGroupJoinPolicyFailed. Any other case merges templates and policy.
                    if (policy == null) {
                        data = null;
                        errorMsg = "policy is null";
                    } else if (TextUtils.isEmpty(validateFormula) && (GroupJoinRequestPolicy.TYPE_NO_VALIDATE == policy.getType()
                            || GroupJoinRequestPolicy.TYPE_VALIDATE_NOT_NEED == policy.getType())){
                        data = null;
                        errorMsg = "validate is null";
                    } else {
                        data = Transformers.mergeTemplatesWithPolicy(
                                JoinPolicyTempUpdateManager.INSTANCE.getTemplatesWithListFromLocal(), policy);
                    }
                } catch (DbException e) {
                    subscriber.onError(e);
                    // Returning skips the emptiness check below, so a lookup failure yields a
                    // single onError.
                    return;
                } catch (ResourceException e) {
                    subscriber.onError(e);
                    return;
                }
                // An empty merge result also fails; errorMsg is null only after the merge branch,
                // which gives "data is null".
                if (data == null || data.isEmpty()) {
                    subscriber.onError(new DataIllegalException(
                            errorMsg != null ? errorMsg : "data is null"));
                } else {
                    subscriber.onNext(data);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // combineLatest waits for the template refresh to emit before passing the policy list on;
        // the template list from the refresh is discarded.
        mLoadGroupJoinPolicySubscription = Observable.combineLatest(
                JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, refresh),
                templateObservable,
                new Func2<List<GroupJoinPolicy>, List<GroupJoinPolicy>, List<GroupJoinPolicy>>() {
                    @Override
                    public List<GroupJoinPolicy> call(
                            List<GroupJoinPolicy> templates, List<GroupJoinPolicy> policies) {
                        return policies;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    @Override
                    public void onCompleted() {
                        // 暂不处理
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on both outcomes before the result is passed on, and
                        // only if the view still exists.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> policies) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(policies);
                        }
                    }
                });
    }

    @Override
    public void loadOldGroupJoinPolicy(@NonNull final Context context, @NonNull final GroupJoinRequestPolicy groupPolicy,
                                       @NonNull boolean refresh) {
        if (mView != null) {
            mView.showLoading();
        }
        // Builds old-style policy data from the template getTemplateObservable returns for "0" and
        // the group's GroupJoinRequestPolicy, once the template refresh has also emitted; the
        // refresh's own list is ignored by the combiner.
        mLoadOldGroupJoinPolicySubscription = Observable.combineLatest(
                JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, refresh),
                JoinPolicyTempUpdateManager.INSTANCE.getTemplateObservable(context, "0"),
                new Func2<List<GroupJoinPolicy>, GroupJoinPolicy, GroupJoinPolicyData>() {

                    @Override
                    public GroupJoinPolicyData call(
                            List<GroupJoinPolicy> templates, GroupJoinPolicy groupJoinPolicy) {
                        // OldGroupJoinPolicyBuilder joins the fetched template with groupPolicy.
                        // getData gives the GroupJoinPolicyData the view receives through the same
                        // success and failure callbacks as loadGroupJoinPolicy.
                        return new Transformers.OldGroupJoinPolicyBuilder()
                                .initOldPolicyWithGroupJoinPolicy(groupJoinPolicy, groupPolicy)
                                .getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupJoinPolicyData>() {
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
                    public void onNext(GroupJoinPolicyData oldPolicy) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(oldPolicy);
                        }
                    }
                });
    }

    @Override
    public void modifyGroupJoinPolicy(@NonNull Group group, @NonNull GroupJoinPolicy policy) {
        if (mView != null) {
            mView.showPending(R.string.im_chat_group_join_modifying);
        }
        // ModifyGroupJoinPolicy does the write on the io thread; the pending dialog shown above is
        // dismissed on both completion and error.
        mModifyGroupJoinPolicySubscription = Observable.create(new ModifyGroupJoinPolicy(this, group, policy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    // Success is reported on completion because the Void stream carries no value;
                    // onNext is left empty.
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicySuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the view is told of the failure.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
