/*
 * Presenter for a group detail screen. It loads the group's info and a member list from the IM SDK
 * on RxJava IO threads and passes the results to `mView` on the Android main thread. It also
 * carries out the user's edits: name, avatar, invite and join policy, no-disturb, pin to top,
 * delete messages, transfer owner, quit and dismiss. The constructor registers group, member and
 * no-disturb observers, and `destroy` removes them again; nearly every subscription goes into one
 * `CompositeSubscription` that `destroy` unsubscribes. Role-specific UI goes through the
 * `RolePresenter` that `getGroupDetail` picks, so the click handlers and the role and info
 * callbacks expect that load to have delivered first.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.IGroupDetailPresenterV2;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupDetailPresenterV2 implements IGroupDetailPresenterV2, INoDisturbObserver {
    private static final String GROUP_MEMBERS = "members";
    /**
     * Taken from `MyGroups.getInstance()`; used for detail, group and modification observables,
     * while the observers are registered through `_IMManager.instance.getMyGroups()`.
     */
    final MyGroups mMyGroups;
    /**
     * Group id for this screen. Observer events are matched against it, and it is turned into a
     * string to look up the group conversation and the avatar.
     */
    final long mGroupId;
    final View mView;
    /**
     * Key under which `fullFillDetail` puts the chosen `RolePresenter` into the detail map, so the
     * subscriber in `getGroupDetail` can take it out on the main thread.
     */
    private static final String ROLE_PRESENTER = "role_presenter";
    /**
     * Holds the subscription of whichever ran last, `dismissGroup` or `quitGroup`; both assign it
     * and also add it to the composite.
     */
    private Subscription mDismissSubscription;
    /**
     * Collects the subscriptions started here so that `destroy` can cancel them in one call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Member list shown on screen. It stays null until `getGroupDetail` delivers, and the member
     * observers afterwards rebuild or extend it.
     */
    List<GroupMember> mPartialGroupMembers;
    /**
     * Kept so `modifyInvitePolicy` can tell whether an earlier request is still running and refuse
     * to start a second one.
     */
    private Subscription mEditInvitePolicySubscription;
    /**
     * Conversation id of the group chat. It stays null when no conversation existed at
     * construction, in which case the no-disturb callback never matches.
     */
    String mConversationId;

    /**
     * Wires the presenter to the SDK at once: three observer registrations that only `destroy`
     * undoes, and the initial no-disturb state pushed to the view.
     */
    public GroupDetailPresenterV2(View view, long gid) {
        this.mView = view;
        this.mGroupId = gid;
        mMyGroups = MyGroups.getInstance();
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
        // The group conversation is looked up by the group id as a string plus the GROUP entity
        // type; its id is cached for later calls that look up by id alone.
        IConversation c = _IMManager.instance.getConversation(mGroupId + "", EntityGroupType.GROUP);
        if (c != null) {
            mConversationId = c.getConversationId();
            mView.setNoDisturbChecked(ConversationUtils.isNoDisturb(mConversationId));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns a step for `flatMap` in `getGroupDetail`. It adds the readable message-config text
     * under "message_config" and the role presenter under `ROLE_PRESENTER` to the detail map, then
     * runs `transformDetail` on it. It runs on the subscribing IO thread, so the group lookup and
     * text building stay off the main thread.
     */
    @NonNull
    private Func1<Map<String, Object>, Observable<Map<String, Object>>> fullFillDetail() {
        return new Func1<Map<String, Object>, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final Map<String, Object> map1) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        try {
                            // The group is read from `MyGroups` by id; a missing group or any
                            // other exception in this block reaches the subscriber as `onError`.
                            Group group = mMyGroups.getGroup(mGroupId);
                            Context context = mView.getContext();
                            String msgConfig = GroupUtils.getMessageConfigText(group.getMessageConfig(), context, false);
                            map1.put("message_config", msgConfig);

                            GroupMemberRole role = group.getRole();
                            // The current user's role in this group picks which `RolePresenter`
                            // drives the role-specific parts of the screen.
                            RolePresenter rolePresenter = getRolePresenter(role);
                            map1.put(ROLE_PRESENTER, rolePresenter);
                            subscriber.onNext(map1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .map(transformDetail());
            }
        };
    }

    /**
     * Maps a member role to a new `RolePresenter` bound to `mView`. Normal gives
     * `MemberRolePresenter` and Admin gives `AdminRolePresenter`. Owner, and any role not listed,
     * falls through to `OwnerRolePresenter`. A fresh instance is made on each call.
     */
    @NonNull
    final RolePresenter getRolePresenter(GroupMemberRole role) {
        RolePresenter rolePresenter = null;
        switch (role) {

            case GroupMemberRoleNormal:
                rolePresenter = new MemberRolePresenter(this.mView);
                break;
            case GroupMemberRoleAdmin:
                rolePresenter = new AdminRolePresenter(this.mView);
                break;
            case GroupMemberRoleOwner:
            default:
                rolePresenter = new OwnerRolePresenter(this.mView);
                break;

        }
        return rolePresenter;
    }

    /**
     * Makes the content visible and sets the pin-to-top state: a top time greater than zero counts
     * as pinned. When no conversation is found for `mConversationId`, the pin state is left as it
     * is.
     */
    final void initView() {
        mView.setContentViewVisible();
        IConversation c = _IMManager.instance.getConversation(mConversationId);
        if (c != null) {
            mView.notifyTop(ConversationUtils.getTopTime(c) > 0);
        }
    }

    /**
     * Pushes a detail map already run through `transformDetail` into the view. "request_policy"
     * must be a `GroupJoinRequestPolicy` and "invite_policy" a `Boolean`. "member_num" and "tag"
     * are unboxed to int, so a missing value throws. The member count is cached in
     * `mCurrentMemberCount` so the member observers can adjust it by one per event.
     */
    final void setDetailToView(Map<String, Object> map) {
        mView.setGroupName((String) map.get("gname"));
        mView.setAvatar(String.valueOf(mGroupId));
        mView.setGroupId((String) map.get("gno"));
        mView.setOwner((String) map.get("owner_uri"));
        mView.setRequestJoinPolicy((GroupJoinRequestPolicy) map.get("request_policy"));
        mView.setInviteJoinPolicy((Boolean) map.get("invite_policy"));
        mView.setGroupIntro((String) map.get("introduction"));
        mView.setGroupNotice((String) map.get("notice"));
        mCurrentMemberCount = (int) map.get("member_num");
        mView.setGroupMemberCount(mCurrentMemberCount);
        int groupTag = (int) map.get("tag");
        mView.setGroupTag(groupTag);
    }

    /**
     * Converts the raw int policies in a detail map in place and returns the same map.
     * "request_policy" becomes a `GroupJoinRequestPolicy`. "invite_policy" becomes `true` only
     * when its value maps to `ONLY_MANAGER`, and `false` for any other value. The map must be raw
     * when it comes in: a second pass would try to cast the enum or `Boolean` to int and throw.
     */
    @NonNull
    final Func1<Map<String, Object>, Map<String, Object>> transformDetail() {
        return new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> map) {
                map.put("request_policy", GroupJoinRequestPolicy.forValue((int) map.get("request_policy")));
                map.put("invite_policy", GroupInvitePolicy.forValue((int) map.get("invite_policy")) == GroupInvitePolicy.ONLY_MANAGER);
                return map;
            }
        };
    }

    /**
     * Last delete-all-messages subscription; it is also added to the composite.
     */
    private Subscription mDeleteAllMessageSubscription;


    /**
     * Deletes every message of the group conversation on an IO thread. If the conversation is
     * missing or the SDK returns false, a bare `Throwable` is emitted. `ErrorMessageUtils` then
     * receives it together with the delete-failed string resource.
     */
    @Override
    public void deleteAllMsg() {
        mView.pending();
        mDeleteAllMessageSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = false;
                IConversation conversation = _IMManager.instance.getConversation(mGroupId + "", EntityGroupType.GROUP);
                if (conversation != null) {
                    result = conversation.deleteAllMessages();
                }
                if (result) {
                    subscriber.onNext(result);
                } else {
                    subscriber.onError(new Throwable());
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The subscribe wrapper delivers only the first terminal event, so after
                        // an error this `onCompleted` is dropped; that is why `onError` clears the
                        // pending state itself.
                        GroupDetailPresenterV2.this.mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        String msg = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_delete_all_message_failed);
                        mView.toast(msg);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.toast(R.string.im_chat_deleted);
                    }
                });
        mCompositeSubscription.add(mDeleteAllMessageSubscription);

    }

    /**
     * Must be called when the screen goes away so the SDK singletons stop calling back into a dead
     * view. After `unsubscribe`, the composite also cancels anything added to it later.
     */
    @Override
    public void destroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
        mCompositeSubscription.unsubscribe();
    }

    /**
     * Dismisses the group with a blocking SDK call on an IO thread behind a modal pending dialog.
     * A false result or an exception becomes `onError`, which closes the dialog and toasts a
     * message; on success the screen is closed.
     */
    @Override
    public void dismissGroup() {
        mView.dialogPending(R.string.im_chat_dismissing_group);
        mDismissSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean result = _IMManager.instance.getMyGroups().dismissGroup(mGroupId);
                    if (result) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                GroupDetailPresenterV2.this.mView.clearDialogPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.clearDialogPending();
                String msg = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_dismiss_group_failed);
                mView.toast(msg);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mView.closeView();
            }
        });
        mCompositeSubscription.add(mDismissSubscription);

    }

    /**
     * Cold observable that reads every member of the local group from the database when
     * subscribed. No schedulers are set here, so callers such as `onAddMember` choose the thread.
     * Only `ResourceException` is turned into `onError`.
     */
    @Override
    public Observable<List<GroupMember>> getAllGroupMembers() {
        return Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getMembersAllFromDb());
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Starts two independent loads. The first maps the group detail through `fullFillDetail`, then
     * on the main thread shows the content, installs the role presenter and fills the fields. The
     * second loads the member list: once at once from local data, and again after a server
     * refresh. On a detail error only the pending state is cleared, so the fields keep whatever
     * they showed before.
     */
    @Override
    public void getGroupDetail() {
        mView.pending();
        Subscription subscription = mMyGroups.getDetailObservable(mGroupId)
                .flatMap(fullFillDetail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                                   @Override
                                   public void call(Map<String, Object> map) {
                                       initView();
                                       // This is where `mRolePresenter` is first assigned; the
                                       // click handlers and the role and info callbacks depend on
                                       // it.
                                       mRolePresenter = (RolePresenter) map.get(ROLE_PRESENTER);
                                       // "invite_policy" is `true` when only managers may invite,
                                       // so invitable is its negation; for example, `ONLY_MANAGER`
                                       // gives `setInvitable(false)`.
                                       mRolePresenter.setInvitable(!(boolean) map.get("invite_policy"));
                                       mRolePresenter.initView();
                                       setDetailToView(map);
                                   }
                               },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.clearPending();
                                throwable.printStackTrace();
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                mView.clearPending();
                            }
                        });
        mCompositeSubscription.add(subscription);
        mView.pendingGetMember();
        // members are loaded once right away and once more after a refresh from the server
        Subscription subscription1 = Observable.merge(Observable.just(true), Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The server refresh is tried only with a network, and a failure is only printed.
                // Either way this source still emits `true`, so the second member load from local
                // data always happens.
                if (NetWorkUtils.isNetworkAvaiable(mView.getContext())) {
                    try {
                        _IMManager.instance.getMyGroups().updateGroupMember(mGroupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }))
                .flatMap(new Func1<Boolean, Observable<List<GroupMember>>>() {
                    @Override
                    public Observable<List<GroupMember>> call(Boolean aBoolean) {
                        // Runs once for each of the two merged emissions, so `setMembers` is
                        // normally called twice: first with cached members, then with the
                        // refreshed ones.
                        return Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                            @Override
                            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                                try {
                                    subscriber.onNext(GroupUtils.getGroupMembers(mGroupId, 8L));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupMember>>() {
                               @Override
                               public void call(List<GroupMember> list) {
                                   // Kept so the member observers and `getPartialGroupMembers`
                                   // work on the same list that the view shows.
                                   mPartialGroupMembers = list;
                                   mView.setMembers(mPartialGroupMembers);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           },
                        new Action0() {
                            @Override
                            public void call() {
                                // The member pending indicator is cleared only when the merged
                                // stream completes.
                                GroupDetailPresenterV2.this.mView.clearGetMemberPending();
                            }
                        });

        mCompositeSubscription.add(subscription1);

    }

    /**
     * Looks up one member of group `gid` by uri on an IO thread and hands it to the view. Errors
     * are only printed. The `finally` calls `onCompleted` even after the `catch` returns, but the
     * subscribe wrapper ignores it once an error has been delivered.
     */
    @Override
    public void getGroupMember(final long gid, final String uri) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<GroupMember>() {
            @Override
            public void call(Subscriber<? super GroupMember> subscriber) {
                try {
                    subscriber.onNext(GroupUtils.getMember(gid, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupMember>() {
                    @Override
                    public void call(GroupMember groupMember) {
                        mView.setGroupMember(groupMember);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns the presenter's own list object, not a copy. It is null until `getGroupDetail` has
     * loaded members.
     */
    @Override
    public List<GroupMember> getPartialGroupMembers() {
        return mPartialGroupMembers;
    }

    /**
     * Uploads a new avatar from a local file path. The inner observable ends only through the
     * upload listener (success gives `onNext` then `onCompleted`, failure gives `onError`) or
     * through an exception thrown by `setGroupAvatar`. The success toast comes from `onCompleted`
     * and the failure toast from `onError`; both close the pending dialog first.
     */
    @Override
    public void modifyAvatar(final String absolutePath) {
        mView.dialogPending(R.string.im_chat_group_modifying_group_avatar);
        mMyGroups.getGroupObservable(mGroupId)
                .flatMap(new Func1<Group, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(final Group group) {
                        return Observable.create(new Observable.OnSubscribe<Group>() {
                            @Override
                            public void call(final Subscriber<? super Group> subscriber) {
                                try {
                                    // Progress and begin-execute events are ignored; only the two
                                    // terminal listener events affect the stream.
                                    group.setGroupAvatar(absolutePath, mView.getContext(), new IDataProcessListener() {
                                        @Override
                                        public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

                                        }

                                        @Override
                                        public void onNotifyBeginExecute(String s, String s1, boolean b) {

                                        }

                                        @Override
                                        public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                                            subscriber.onError(e);
                                        }

                                        @Override
                                        public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                                            subscriber.onNext(group);
                                            subscriber.onCompleted();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {
                        mView.clearDialogPending();
                        mView.toast(R.string.im_chat_modify_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearDialogPending();
                        String msg = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_modify_group_avatar_error);
                        mView.toast(msg);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Group group) {
                        // The cached avatar for this group is dropped before `setAvatar`, so the
                        // view loads the new image rather than showing the old cached one.
                        AvatarManger.instance.removeCache(EntityGroupType.GROUP, mGroupId + "");
                        mView.setAvatar(String.valueOf(group.getGid()));
                    }
                });

    }

    /**
     * Sends the new invite policy as a string of its int value under "invite_policy". If an
     * earlier change is still subscribed, the call only clears the dialog and returns. After 10
     * seconds without a result the timeout raises an error; the error path toasts a message and
     * calls `reverseInviteCheck` to put the switch back.
     */
    @Override
    public void modifyInvitePolicy(GroupInvitePolicy policy) {
        if (mEditInvitePolicySubscription != null && !mEditInvitePolicySubscription.isUnsubscribed()) {
            mView.clearDialogPending();
            return;
        }
        mView.dialogPending(R.string.im_chat_dealing);
        mEditInvitePolicySubscription = mMyGroups.getModificationObservable(mGroupId, "invite_policy", String.valueOf(policy.getValue()))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        GroupDetailPresenterV2.this.mView.clearDialogPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearDialogPending();
                        String error = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_group_modify_invite_policy_failed);
                        mView.toast(error);
                        mView.reverseInviteCheck();
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {
                        mView.toast(R.string.im_chat_modify_success);
                        // The server's response map carries the stored policy as an int. It is
                        // mapped again to the `ONLY_MANAGER` Boolean that `setInviteJoinPolicy`
                        // expects, so the view shows what the server saved rather than what was
                        // requested.
                        int inviteValue = (int) stringObjectMap.get("invite_policy");
                        GroupInvitePolicy policy = GroupInvitePolicy.forValue(inviteValue);
                        GroupDetailPresenterV2.this.mView.setInviteJoinPolicy(policy == GroupInvitePolicy.ONLY_MANAGER);
                    }
                });
        mCompositeSubscription.add(mEditInvitePolicySubscription);
    }

    /**
     * Sends the join-request policy as the string of its int value under "request_policy". On
     * success the view is set from the "request_policy" value in the response map, read as an
     * `Integer`. Failures toast a message built from the request-policy-failed string resource.
     */
    @Override
    public void modifyJoinPolicy(GroupJoinRequestPolicy policy) {
        Subscription subscription = mMyGroups.getModificationObservable(mGroupId, "request_policy", String.valueOf(policy.getValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        String error = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_group_modify_request_policy_failed);
                        mView.toast(error);
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {
                        mView.toast(R.string.im_chat_modify_success);
                        GroupJoinRequestPolicy joinPolicy = GroupJoinRequestPolicy.forValue((Integer) stringObjectMap.get("request_policy"));
                        mView.setRequestJoinPolicy(joinPolicy);
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    /**
     * Sends the new name under "gname" behind a modal pending dialog. `onNext` ignores the
     * response map, so this method itself never writes the name into the view.
     */
    @Override
    public void modifyName(String name) {
        mView.dialogPending(R.string.im_chat_modifying_group_name);
        Subscription subscription = mMyGroups.getModificationObservable(mGroupId, "gname", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        mView.clearDialogPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearDialogPending();
                        String error = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_modify_group_name_error);
                        mView.toast(error);
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Collects the uris of all current members from the local database and passes them to
     * `startAddMember`. For example, two members A and B give `[uriA, uriB]`, and an empty group
     * gives an empty list. The work runs on IO because of `subscribeOn`; `observeOn` moves only
     * the result to the main thread, whatever their order in the chain.
     */
    @Override
    public void onAddMember() {
        Subscription subscription = getAllGroupMembers().flatMapIterable(new Func1<List<GroupMember>, Iterable<GroupMember>>() {
            @Override
            public Iterable<GroupMember> call(List<GroupMember> groupMembers) {
                return groupMembers;
            }
        })
                .map(new Func1<GroupMember, String>() {
                    @Override
                    public String call(GroupMember groupMember) {
                        return groupMember.getUri();
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> uris) {
                        mView.startAddMember(uris);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.toast(R.string.im_chat_get_members_in_the_group_failed);
                    }
                });
        mCompositeSubscription.add(subscription);


    }


    /**
     * Delegates to the current role presenter, which decides what a tap on the group introduction
     * does.
     */
    @Override
    public void onGroupInstructionClick() {
        mRolePresenter.onGroupInstructionClick(mView.getContext(), mGroupId);
    }

    /**
     * Same delegation as the introduction click, for the group notice.
     */
    @Override
    public void onGroupNoticeClick() {
        mRolePresenter.onGroupNoticeClick(mView.getContext(), mGroupId);
    }

    /**
     * Current role presenter. It is replaced when the current user's role changes, and it carries
     * the invitable flag across that change.
     */
    RolePresenter mRolePresenter;
    /**
     * Member total taken from "member_num". The member observers change it by one per event rather
     * than reloading it.
     */
    int mCurrentMemberCount;

    /**
     * Reacts only to events for `mGroupId`. An info change goes through `onInfoChange`, and
     * removal of the group closes the screen.
     */
    private IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            if (group.getGid() == mGroupId) {
                onInfoChange(map);
            }
        }

        @Override
        public void onRemoveGroup(long gid) {
            if (gid == mGroupId) {
                mView.closeView();
            }
        }
    };

    /**
     * Keeps `mPartialGroupMembers` and `mCurrentMemberCount` in step with SDK member events for
     * this group, without reloading from the server.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onAddGroupMember(long groupId, List<GroupMember> list) {
            // Each added member not already in the list (by `GroupMember.equals`) is appended and
            // raises the count by one, with the view refreshed each time. For example, 3 added
            // members of whom 1 is already listed raise the count by 2.
            if (groupId == mGroupId) {
                Observable.from(list)
                        .filter(new Func1<GroupMember, Boolean>() {
                            @Override
                            public Boolean call(GroupMember groupMember) {
                                return !mPartialGroupMembers.contains(groupMember);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GroupMember>() {
                            @Override
                            public void call(GroupMember groupMember) {
                                mPartialGroupMembers.add(groupMember);
                                mView.setMembers(mPartialGroupMembers);
                                mCurrentMemberCount++;
                                mView.setGroupMemberCount(mCurrentMemberCount);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }

        @Override
        public void onGroupMemberInit(long groupId, List<GroupMember> list) {
            if (groupId != mGroupId) {
                return;
            }
        }

        @Override
        public void onGroupMemberQuit(final long groupId, final String uri) {
            // Skipped while no member list has been loaded yet.
            if (groupId == mGroupId && mPartialGroupMembers != null) {
                Observable.from(mPartialGroupMembers)
                        .filter(new Func1<GroupMember, Boolean>() {
                            @Override
                            public Boolean call(GroupMember groupMember) {
                                // The quitting member is removed by uri into a new list that
                                // replaces `mPartialGroupMembers`.
                                return !groupMember.getUri().equals(uri);
                            }
                        })
                        .map(new Func1<GroupMember, GroupMember>() {
                            @Override
                            public GroupMember call(GroupMember groupMember) {
                                return groupMember;
                            }
                        })
                        .toList()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<GroupMember>>() {
                            @Override
                            public void call(List<GroupMember> groupMembers) {
                                mView.setMembers(groupMembers);
                                mPartialGroupMembers = groupMembers;
                                // The count drops by one per quit event even when the uri was not
                                // in the list, since the list need not hold every member.
                                mCurrentMemberCount--;
                                mView.setGroupMemberCount(mCurrentMemberCount);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }

        // For an owner change, the first uri in the list is shown as owner. If the current user is
        // among the changed uris, a new role presenter for the new role is built. It takes over
        // the old presenter's invitable flag and redraws its view before it replaces
        // `mRolePresenter`.
        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> list, GroupMemberRole role) {
            if (groupId != mGroupId) {
                return;
            }
            if (role == GroupMemberRole.GroupMemberRoleOwner) {
                mView.setOwner(list.get(0));
            }
            for (String uri : list) {
                if (uri.equals(IMGlobalVariable.getCurrentUri())) {
                    RolePresenter newRolePresenter = getRolePresenter(role);
                    newRolePresenter.setInvitable(mRolePresenter.isInvitable());
                    newRolePresenter.initView();
                    mRolePresenter = newRolePresenter;
                }
            }
        }

        // If the removed uris include the current user, the screen is closed. The member list is
        // then rebuilt without any listed uri, and the count is lowered by one for the event.
        @Override
        public void onRemoveGroupMember(long groupId, final List<String> list) {
            if (groupId == mGroupId) {
                if (list.contains(IMSDKGlobalVariable.getCurrentUri())) {
                    mView.closeView();

                }
                if (mPartialGroupMembers != null) {
                    Observable.from(mPartialGroupMembers)
                            .filter(new Func1<GroupMember, Boolean>() {
                                @Override
                                public Boolean call(GroupMember groupMember) {
                                    return !list.contains(groupMember.getUri());
                                }
                            })
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<List<GroupMember>>() {
                                @Override
                                public void call(List<GroupMember> groupMembers) {
                                    mPartialGroupMembers = groupMembers;
                                    mView.setMembers(groupMembers);
                                    mCurrentMemberCount--;
                                    mView.setGroupMemberCount(mCurrentMemberCount);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                }
            }
        }
    };

    /**
     * Applies a changed-info map to the screen synchronously on the calling thread. The map goes
     * through `transformDetail`, then the invitable flag, the role view and all detail fields are
     * refreshed. It expects the same raw keys as a full detail map. Any exception on the way, such
     * as a missing key, ends in the empty error handler, so the rest of the update is skipped.
     */
    @Override
    public void onInfoChange(Map<String, Object> map) {
        Observable.just(map)
                .map(transformDetail())
                .subscribeOn(Schedulers.immediate())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> map1) {
                        mRolePresenter.setInvitable(!(Boolean) map1.get("invite_policy"));
                        mRolePresenter.initView();
                        setDetailToView(map1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    @Override
    public void onNoDisturbStatusChanged(String cId, boolean status) {
        // A null id, or one for another conversation, is ignored. While `mConversationId` is null,
        // no id matches.
        if (cId == null || !cId.equals(mConversationId)) {
            return;
        }
        mView.setNoDisturbChecked(status);
    }

    /**
     * Leaves the group with a blocking SDK call on an IO thread. It reuses `mDismissSubscription`
     * and follows the same pending, toast and close flow as `dismissGroup`.
     */
    @Override
    public void quitGroup() {
        mView.dialogPending(R.string.im_chat_quiting_group_please_wait);
        mDismissSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = _IMManager.instance.getMyGroups().quitGroup(mGroupId);
                if (result) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Throwable());
                }
                subscriber.onCompleted();

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                GroupDetailPresenterV2.this.mView.clearDialogPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.clearDialogPending();
                String msg = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_quit_group_failed);
                mView.toast(msg);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mView.closeView();
            }
        });
        mCompositeSubscription.add(mDismissSubscription);


    }

    /**
     * Sets no-disturb for the group conversation on an IO thread, with a 10-second timeout. On
     * success the view is set to the emitted value. On any error the dialog is closed, a failure
     * toast is shown and `reverseNoDisturbCheck` puts the switch back.
     */
    @Override
    public void setNoDisturb(final boolean checked) {
        mView.dialogPending(R.string.im_chat_friend_detail_setting_no_disturb);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = NoDisturbManager.INSTANCE.setNoDisturb(mConversationId, checked);
                if (!result) {
                    subscriber.onError(new Throwable());

                }
                subscriber.onNext(checked);

                subscriber.onCompleted();

            }
        })
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.setNoDisturbChecked(aBoolean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.clearDialogPending();
                        mView.toast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
                        mView.reverseNoDisturbCheck();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mView.clearDialogPending();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Pins or unpins the group conversation through its top time. Nothing happens when no
     * conversation is found for `mConversationId`.
     */
    @Override
    public void setTop(boolean top) {
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        if (conversation != null) {
            ConversationUtils.switchTopTime(conversation, top);
        }

    }

    /**
     * Last owner-transfer subscription; it is also added to the composite.
     */
    private Subscription mTransferSubscription;

    /**
     * Hands group ownership to the member with the given uri on an IO thread. The group comes from
     * `ContactSdkUtil`; a missing group or a false result from the SDK is treated as failure.
     */
    @Override
    public void transferGroup(final String uri) {
        mView.dialogPending(R.string.im_chat_dealing);
        mTransferSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                boolean result = false;
                try {
                    Group group = ContactSdkUtil.getGroupByGid(mGroupId);
                    if (group != null) {
                        result = group.transferGroupOwner(uri);
                    }
                    if (!result) subscriber.onError(new Throwable());
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mView.clearDialogPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearDialogPending();
                        String error = ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_transfer_group_failed);
                        mView.toast(error);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        mView.toast(R.string.im_chat_transfer_group_successfully);
                        // After a transfer, the current user's role has changed, so the whole
                        // detail load runs again. That installs the matching role presenter and
                        // adds new subscriptions to the composite.
                        getGroupDetail();
                    }
                });

        mCompositeSubscription.add(mTransferSubscription);

    }
}
