/*
 * Loads the details of a group found by search and keeps them current on the view. getGroupDetail
 * fetches the detail map on an IO thread and hands it to setDetailToView on the main thread. The
 * constructor registers a group observer and a member-role observer with the SDK group list, and
 * any event whose gid matches mGid reloads the detail. A successful applyJoinGroup also reloads
 * it. Every request goes into one CompositeSubscription. release cancels them and unregisters both
 * observers, and until release runs, the observers, which refer to this presenter, stay
 * registered.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Log;
import android.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupDetailPresenterImpl implements ISearchGroupDetailPresenter {

    ISearchGroupDetailView mView;
    /**
     * Stays 0 until the first getGroupDetail call, so observer events before then only match a gid
     * of 0.
     */
    long mGid;
    /**
     * release unsubscribes this but never replaces it. In RxJava 1, a subscription added to an
     * unsubscribed composite is unsubscribed at once, so loads or joins started after release
     * never deliver.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public SearchGroupDetailPresenterImpl(ISearchGroupDetailView mView) {
        this.mView = mView;
        // The observer fields are declared below, but Java runs field initializers before the
        // constructor body, so they are already non-null here.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each callback ignores the passed Group and reloads the whole detail. This includes
     * onRemoveGroup, so the view switches to the non-member state after leaving.
     */
    private IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {

        @Override
        public void onAddGroup(Group group) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onRemoveGroup(long gid) {
            if (gid == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> extras) {
            if (group.getGid() == mGid) {
                getGroupDetail(mGid);
            }
        }
    };

    /**
     * Only role changes trigger a reload; other member events from the adapter are left unhandled.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uids, GroupMemberRole role) {
            if (gid == mGid) {
                getGroupDetail(mGid);
            }
        }
    };

    /**
     * The loading indicator is only hidden here, on error or completion; showing it is left to the
     * view. Earlier loads are not cancelled, so overlapping calls may finish in any order and the
     * last one to arrive is what the view shows.
     */
    @Override
    public void getGroupDetail(long gid) {
        // Set before the request starts, so observer events for this gid already trigger reloads
        // while the first load is still running.
        mGid = gid;
        Subscription subscription = getGroupDetailObservable(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new Action1<Pair<Boolean, Map<String, Object>>>() {
                    @Override
                    public void call(Pair<Boolean, Map<String, Object>> detailpair) {
                        setDetailToView(detailpair);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(ISearchGroupDetailPresenter.GROUP_DETAIL_TAG, "getGroupDetail error", throwable);
                        mView.showMessage(R.string.get_group_info_failed);
                        mView.showLoading(false);
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading(false);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Emits (isMember, detail). isMember is whether the group is held locally, and false when the
     * first lookup yields no detail, which is then retried. If both attempts fail, onError is
     * called with null.
     */
    private Observable<Pair<Boolean, Map<String, Object>>> getGroupDetailObservable(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, Map<String, Object>>>() {
            public void call(Subscriber<? super Pair<Boolean, Map<String, Object>>> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getGroupById(gid);
                    Map<String, Object> detail = group.getGroupInfoOnline();
                    // the user's own groups are the ones held locally
                    boolean isMember = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
                    if (group == null || detail == null) {
                        detail = group.getGroupInfoOnline();
                        isMember = false;
                        if (group == null || detail == null) {
                            subscriber.onError(null);
                            return;
                        }
                    }
                    // first is the membership flag and second the raw detail map; setDetailToView
                    // reads them in that order.
                    Pair<Boolean, Map<String, Object>> detailpair = new Pair<>(isMember, detail);
                    subscriber.onNext(detailpair);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * Sends back the single GroupJoinResult from applyJoinGroup, or an error if the lookup or the
     * request throws. Threads are chosen by the callers.
     */
    private Observable<GroupJoinResult> getJoinGroupObservable(final long gid, final String verify) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().getGroupById(gid);
                    GroupJoinResult joinResult = group.applyJoinGroup(verify);
                    subscriber.onNext(joinResult);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * Expects the keys gid, gname, request_policy, introduction and member_num. gid,
     * request_policy and member_num are cast to Integer, so a missing key fails on unboxing and a
     * value of another type fails on the cast.
     */
    @Override
    public void setDetailToView(Pair<Boolean, Map<String, Object>> detailpair) {
        Map<String, Object> gdetailmap = detailpair.second;
        // The int form goes to setRequestJoinPolicy and setAvatar, and the long form is parsed
        // again at the end of the method.
        int gid = (Integer) gdetailmap.get("gid");
        mView.setGroupName((String) gdetailmap.get("gname"));
        // false when the group is not held locally or when the first lookup had to be retried,
        // which shows the join controls rather than the member state.
        boolean joined = detailpair.first;
        mView.setRequestJoinPolicy(gid, joined, (Integer) gdetailmap.get("request_policy"));
        mView.setIntro((String) gdetailmap.get("introduction"));
        mView.setMemberCount((Integer) gdetailmap.get("member_num"));
        mView.setAvatar(gid);
        // Converts through a string: an Integer 1234 becomes "1234" and then 1234L, so later
        // observer events and joins use the loaded group's id.
        mGid = Long.parseLong(gdetailmap.get("gid") + "");
    }

    /**
     * On MEMBER it marks the local group as joined and reports success. FULL gets its own message,
     * and any other result is logged with a generic failure. Every emitted result is followed by a
     * reload so the view shows the new membership. On an error there is no reload, and only the
     * loading indicator is hidden.
     */
    @Override
    public void applyJoinGroup(final long gid, final String verify) {
        Subscription subscription = getJoinGroupObservable(gid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                               @Override
                               public void call(GroupJoinResult result) {
                                   if (result.equals(GroupJoinResult.MEMBER)) {
                                       // Looks the group up by mGid, the group last loaded, and
                                       // not by the gid argument.
                                       _IMManager.instance.getMyGroups().getGroupById(mGid).join();
                                       mView.showMessage(R.string.group_notice_joinSuccess);
                                   } else if (result.equals(GroupJoinResult.FULL)) {
                                       mView.showMessage(R.string.group_notice_joinFail3);
                                   } else {
                                       mView.showMessage(R.string.group_notice_joinFail1);
                                       Log.e(GROUP_INFO_TAG, "joinGroup not success: " + result);
                                   }
                                   getGroupDetail(mGid);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Log.e(GROUP_INFO_TAG, "join group failed", throwable);
                                   mView.showMessage(R.string.group_notice_joinFail1);
                                   mView.showLoading(false);
                               }
                           }, new Action0() {
                               @Override
                               public void call() {
                                   mView.showLoading(false);
                               }
                           }
                );
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends an empty verify string and maps results to the same messages as applyJoinGroup. It
     * does not call join() on the local group and does not reload the detail.
     */
    @Override
    public void joinGroupDirect(long gid) {
        Subscription subscription = getJoinGroupObservable(gid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                               @Override
                               public void call(GroupJoinResult result) {
                                   if (result.equals(GroupJoinResult.MEMBER)) {
                                       mView.showMessage(R.string.group_notice_joinSuccess);
                                   } else if (result.equals(GroupJoinResult.FULL)) {
                                       mView.showMessage(R.string.group_notice_joinFail3);
                                   } else {
                                       mView.showMessage(R.string.group_notice_joinFail1);
                                       Log.e(GROUP_INFO_TAG, "joinDirect not success: " + result);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Log.e(GROUP_INFO_TAG, "joinDirect failed", throwable);
                                   mView.showMessage(R.string.group_notice_joinFail1);
                                   mView.showLoading(false);
                               }
                           }, new Action0() {
                               @Override
                               public void call() {
                                   mView.showLoading(false);
                               }
                           }
                );
        mCompositeSubscription.add(subscription);
    }

    /**
     * Unregistering the observers is what stops outside group events from calling back into this
     * presenter and its view.
     */
    @Override
    public void release() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }
}
