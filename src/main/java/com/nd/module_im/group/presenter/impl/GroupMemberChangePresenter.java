/*
 * Runs single-member admin changes for one group: granting admin, revoking admin and removing a
 * member. Each change is an Rx job that calls the IM group service on an IO thread and reports to
 * the view on the main thread. On success a job emits true and the view gets changeSuccess; on
 * failure it emits false, which the subscriber ignores, and then the error, which becomes a toast.
 * Every job's subscription is added to mCompositeSubscription so cancelAll can stop them all;
 * after that, RxJava's CompositeSubscription unsubscribes anything added later right away.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群成员修改类
 *
 */
public class GroupMemberChangePresenter implements IGroupMemberChangePresenter {
    /**
     * View接口
     */
    IGroupMemberChangePresenter.View mView;
    /**
     * 当前群ID
     */
    long mGroupId;
    /**
     * 异步回调类
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * @param view  view接口
     * @param gid 当前gid
     */
    public GroupMemberChangePresenter(IGroupMemberChangePresenter.View view, long gid) {
        this.mView = view;
        this.mGroupId = gid;
        // Created once per presenter; it collects the subscriptions of all three change methods.
        mCompositeSubscription = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 更新成员角色
     *
     * @param groupMember 成员信息
     */
    final void modiGroupMemberRole(GroupMember groupMember) {
        // Sets the role from the integer "grade" entry in the member's extra info. When the map is
        // null, the role is left unchanged.
        Map<String, Object> map = groupMember.getMemberExtInfo();
        if (map != null) {
            groupMember.setRole(GroupMemberRole.getGroupMemberRoleByValue((Integer) map.get("grade")));
        }
    }

    /**
     * 取消异步加载
     */
    @Override
    public void cancelAll() {
        // Unsubscribing the composite stops every pending change job. Because the composite stays
        // unsubscribed, jobs started afterwards are cancelled as soon as they are added.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 赋予管理成员
     *
     * @param groupMember       群的信息
     * @param selectedMemberLis 赋予管理的列表
     */
    @Override
    public void grantAdministration(final GroupMember groupMember, final List<GroupMember> selectedMemberLis) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // 更新成员角色
                    modiGroupMemberRole(groupMember);

                    // The role taken from "grade" is overwritten here, so the value sent to the
                    // server is always ADMIN.
                    groupMember.setRole(GroupMemberRole.ADMIN);
                    List<GroupMember> memberList = new ArrayList<>();
                    memberList.add(groupMember);
                    // Sends a one-element list, so each call changes exactly one member's role.
                    _IMManager.instance.getMyGroups().setGroupMemberRole(mGroupId, memberList);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    // The false value is emitted before the error, and onNext only acts on true,
                    // so a failure produces only the toast.
                    subscriber.onNext(false);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_grant_group_manager_failed));
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.changeSuccess();
                        }
                    }
                });
        // Registered after subscribe so cancelAll can stop the job if it is still running.
        mCompositeSubscription.add(subscription);
    }

    /**
     * 从群移除
     *
     * @param groupMember 群信息
     * @param list        移除列表
     */
    @Override
    public void removeTheMemberOutOfGroup(final GroupMember groupMember, final List<GroupMember> list) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    List<GroupMember> removeList = new LinkedList<>();
                    removeList.add(groupMember);
                    _IMManager.instance.getMyGroups().removeGroupMember(mGroupId, removeList);
                    // The caller's list is changed on the IO thread, and only after the server
                    // removal returns without throwing.
                    list.remove(groupMember);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    subscriber.onNext(false);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.toast(ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_remove_member_failed));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    mView.changeSuccess();
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 从群移除管理员权限
     *
     * @param groupMember       群信息
     * @param selectedMemberLis 移除列表
     */
    @Override
    public void revokeAdministration(final GroupMember groupMember, final List<GroupMember> selectedMemberLis) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // 取消对应成员的管理员权限
                    groupMember.setRole(GroupMemberRole.MEMBER);
                    List<GroupMember> removeList = new LinkedList<>();
                    removeList.add(groupMember);
                    _IMManager.instance.getMyGroups().setGroupMemberRole(mGroupId, removeList);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    subscriber.onNext(false);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.toast(ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_revoke_group_manager_failed));
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    mView.changeSuccess();
                }

            }
        });
        // Added to the same composite as the other jobs, so cancelAll stops it as well.
        mCompositeSubscription.add(subscription);
    }
}
