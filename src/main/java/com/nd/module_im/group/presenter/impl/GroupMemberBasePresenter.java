/*
 * Loads one group's member list off the main thread, gives each member a display and sort name
 * from its group note or its cached user profile, and hands the list to a view. It also keeps that
 * list current by applying add, quit, remove and role-change events from the IM group service.
 * fresh fills mGroup and mGroupMembers, and the member observer, searchGroupMember and
 * searchMember then read or change them in place. The observers act only after mGroup is set and
 * only for its gid. init registers both observers and cancelAll stops a running load and removes
 * them, so the two are meant to be called as a pair.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群成员基类
 *
 */
public class GroupMemberBasePresenter implements IGroupMemberBasePresenter {
    /**
     * 当前显示的群
     */
    Group mGroup;
    /**
     * 当前显示的群成员列表
     */
    final List<GroupMember> mGroupMembers = new LinkedList<>();

    /**
     * 获取群成员响应类
     */
    static class GetGroupMemberResult {
        /**
         * 群信息
         */
        public Group group;
        /**
         * 群成员列表
         */
        public List<GroupMember> groupMembers;

        GetGroupMemberResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Receives the progress, toast and data callbacks; the load and search subscribers call it on
     * the Android main thread through observeOn.
     */
    View mView;

    /**
     * Read only by fresh, which uses it to check whether the network is available.
     */
    Context mContext;

    /**
     * @param view    view接口
     * @param context 上下文
     */
    public GroupMemberBasePresenter(View view, Context context) {
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 重新获取数据
     *
     * @param gid 群id
     */
    @Override
    public void fresh(final long gid) {
        // While a load is still running, a second call returns here without starting another one.
        // The subscriber sets mGetGroupMemberSub back to null on completion or error, so the next
        // call can proceed.
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            return;
        }
        mView.showProgressDialog();
        mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {
            @Override
            public void call(Subscriber<? super GetGroupMemberResult> subscriber) {
                try {
                    GetGroupMemberResult getGroupMemberResult = new GetGroupMemberResult();
                    // Tries the local group first and calls getGroup only when that returns null.
                    // If both return null, the stream fails with a bare Exception and the view
                    // shows the failed-to-get-members toast.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(gid);
                    }
                    if (group == null) {
                        subscriber.onError(new Exception());
                        return;
                    }
                    getGroupMemberResult.group = group;
                    // The server refresh happens only when a network is available. The list is
                    // read from the database either way, so offline the last stored members are
                    // shown.
                    if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                        _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                    }
                    List<GroupMember> groupMembers = group.getMembersAllFromDb();
                    // An empty member list counts as a failure, not as an empty group: the view
                    // gets the error toast and getDataSuccess is never called.
                    if (groupMembers.size()==0) {
                        subscriber.onError(new Exception());
                        return;
                    }
                    getGroupMemberResult.groupMembers = groupMembers;
                    subscriber.onNext(getGroupMemberResult);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
            @Override
            public Observable<GetGroupMemberResult> call(final GetGroupMemberResult getGroupMemberResult) {
                // Collects member URIs in list order for a single bulk lookup in the contact
                // cache.
                String[] uids = new String[getGroupMemberResult.groupMembers.size()];
                for (int i = 0, size = getGroupMemberResult.groupMembers.size(); i < size; ++i) {
                    uids[i] = getGroupMemberResult.groupMembers.get(i).getUri();
                }
                return ContactCacheManager.getInstance().<User>getContacts(ContactCacheType.USER, uids).map(new Func1<List<CacheValue<User>>, GetGroupMemberResult>() {
                    @Override
                    public GetGroupMemberResult call(List<CacheValue<User>> cacheValues) {
                        // The map is keyed by the uid turned into a string (uid 12345 becomes
                        // "12345"). A member therefore finds its user only when its URI equals
                        // that decimal string.
                        Map<String, User> user = new HashMap<>();
                        if (cacheValues != null) {
                            for (CacheValue<User> cacheValue : cacheValues) {
                                User user1 = cacheValue.second;
                                user.put(user1.getUid() + "", user1);
                            }
                        }
                        for (GroupMember groupMember : getGroupMemberResult.groupMembers) {
                            // The display name is chosen in this order: the member's group note,
                            // then the cached user's full nickname, then
                            // UserHelper.getNickNameFull, then the raw URI. Members with a note go
                            // through GroupUtils.setSortName; all others get
                            // setNameSimpleSequencer.
                            String note = groupMember.getNote();
                            if (!TextUtils.isEmpty(note)) {
                                GroupUtils.setSortName(groupMember, note);
                            } else {
                                User user1 = user.get(groupMember.getUri());
                                if (user1 != null) {
                                    note = user1.getNickNameFull();
                                    if (TextUtils.isEmpty(note)) {
                                        note = UserHelper.getNickNameFull(user1);
                                    }
                                }
                                if (TextUtils.isEmpty(note)) {
                                    note = groupMember.getUri();
                                }
                                groupMember.setNameSimpleSequencer(note);
                            }
                        }

                        return getGroupMemberResult;
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetGroupMemberResult>() {

            @Override
            public void onCompleted() {
                // Clearing the reference lets the guard at the top of fresh allow the next load.
                mGetGroupMemberSub = null;
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mGetGroupMemberSub = null;
                mView.dismissProgressDialog();
                mView.toast(ErrorMessageUtils.getErrorMessage(e, R.string.im_chat_get_members_in_the_group_failed));
            }

            @Override
            public void onNext(GetGroupMemberResult getGroupMemberResult) {
                // Replaces the group and the whole member list. The view receives the same list
                // instance that the observers later edit in place.
                mGroup = getGroupMemberResult.group;
                mGroupMembers.clear();
                mGroupMembers.addAll(getGroupMemberResult.groupMembers);
                // A group is treated as a department group when its tag equals
                // GroupTag.DEPARTMENT's value.
                mView.setIsDepartMentGroup(mGroup.getTag() == GroupTag.DEPARTMENT.getValue());
                mView.getDataSuccess(mGroupMembers);
            }
        });
    }

    /**
     * 群成员发生变化监听
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            // Events arriving before the first successful load, or for another group, are dropped.
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            // 先移除已存在的相同成员，避免重复
            for (GroupMember member : members) {
                // Removal relies on GroupMember equality. Incoming members are then appended at
                // the end of the list, not at a sorted position.
                mGroupMembers.remove(member);
            }
            mGroupMembers.addAll(members);
            mView.getDataSuccess(mGroupMembers);
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {
            if (mGroup == null || gid != mGroup.getGid()) {
                return;
            }
            // Replaces the list contents but keeps mGroup. No display names are computed here,
            // unlike in fresh.
            mGroupMembers.clear();
            mGroupMembers.addAll(groupMembers);
            mView.getDataSuccess(mGroupMembers);
        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            List<String> uris = new ArrayList<>();
            uris.add(uri);
            // Passes the single URI to removeGroupMember, which also tells the view to leave the
            // group if that URI is the current user.
            removeGroupMember(gid, uris);
            mView.getDataSuccess(mGroupMembers);
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, GroupMemberRole role) {
            if (mGroup == null || gid != mGroup.getGid() || mGroupMembers == null || uris == null) {
                return;
            }
            // Each URI is compared against every member, and every matching entry gets the new
            // role.
            for (String uri : uris) {
                for (GroupMember member : mGroupMembers) {
                    if (member.getUri().equals(uri)) {
                        member.setRole(role);
                    }
                }
            }
            mView.getDataSuccess(mGroupMembers);
        }

        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember member) {
            if (mGroup == null || mGroup.getGid() != gid) {
                return;
            }
            // Wraps the accepted member in a list so the same dedupe-and-append logic of
            // onAddGroupMember applies.
            List<GroupMember> list = new ArrayList<>();
            list.add(member);
            onAddGroupMember(gid, list);
            mView.getDataSuccess(mGroupMembers);
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uris) {
            // When the list is empty the event is skipped entirely, including the current-user
            // check in removeGroupMember.
            if (mGroup == null || mGroup.getGid() != gid || mGroupMembers.size() == 0) {
                return;
            }
            removeGroupMember(gid, uris);
            mView.getDataSuccess(mGroupMembers);
        }

        public void removeGroupMember(long gid, List<String> uris) {
            // When the current user is among the removed URIs, the view is told to leave the group
            // before the list is trimmed.
            if (uris.contains(IMSDKGlobalVariable.getCurrentUri())) {
                mView.onRemoveGroup(gid);
            }
            // 如果被删除的人员不存在当前显示的群列表中，则删除元素列表不变
            for (int i = 0; i < uris.size(); i++) {
                // Each URI removes at most its first matching entry because of the break, and
                // entries with an empty URI never match. For example, uris ["a","b"] on list
                // [a,c,b] leave [c].
                for (int j = 0; j < mGroupMembers.size(); j++) {
                    String uri = mGroupMembers.get(j).getUri();
                    if (!TextUtils.isEmpty(uri) && uri.equals(uris.get(i))) {
                        mGroupMembers.remove(j);
                        break;
                    }
                }
            }
        }

    };

    /**
     * 群监听
     */
    private IGroupChangedObserver groupChageobserver = new IGroupChangedObserver() {
        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onGroupInitFailed(Throwable e) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> hashMap) {

        }

        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            // onRemoveGroup is the only group event forwarded to the view; the other callbacks do
            // nothing.
            mView.onGroupDismiss(gid);
        }
    };

    /**
     * Registers both observers with the group service; cancelAll removes the same two instances.
     */
    @Override
    public void init() {
        // 添加群成员监听
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }

    /**
     * 取消所有的异步调用和监听。
     */
    @Override
    public void cancelAll() {
        // The load is unsubscribed before the observers are removed, so its subscriber will not
        // call the view again.
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            mGetGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
    }

    /**
     * 获取群成员异步调用
     */
    Subscription mGetGroupMemberSub;

    /**
     * 搜索群成员异步调用
     */
    Subscription mSearchGroupMemberSub;

    /**
     * 搜索
     *
     * @param keyWord 关键字
     */
    @Override
    public void searchGroupMember(final String keyWord) {
        // A previous search is unsubscribed before a new one starts, so only the latest keyword's
        // result reaches the view. An empty keyword just cancels the old search.
        if (mSearchGroupMemberSub != null) {
            mSearchGroupMemberSub.unsubscribe();
        }
        if (!TextUtils.isEmpty(keyWord)) {
            mView.showProgressDialog();
            mSearchGroupMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super List<GroupMember>> subscriber) {
                    try {
                        // Runs on the IO scheduler, so the blocking cache reads inside
                        // searchMember stay off the main thread. The finally block calls
                        // onCompleted after both success and error.
                        List<GroupMember> list = searchMember(keyWord);
                        subscriber.onNext(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GroupMember>>() {

                @Override
                public void onCompleted() {
                    mSearchGroupMemberSub = null;
                    mView.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    mView.toast(e.getLocalizedMessage());
                    mSearchGroupMemberSub = null;
                }

                @Override
                public void onNext(List<GroupMember> groupMembers) {
                    // A null result from searchMember (no members, or nothing matched) and an
                    // empty list both end in getNoResult.
                    if (groupMembers != null && groupMembers.size() > 0) {
                        mView.getSearchResult(groupMembers);
                    } else {
                        mView.getNoResult();
                    }
                }
            });
        }
    }

    /**
     * 搜索群成员
     *
     * @param key 搜索关键字
     * @return GroupMember 列表
     * @throws Exception
     */
    public List<GroupMember> searchMember(String key) throws Exception {
        // Returns null rather than an empty list when there are no members or nothing matches.
        if (mGroupMembers.size() == 0) {
            return null;
        }
        List<GroupMember> searchedList = new ArrayList<>();
        // Works on a copy of mGroupMembers, so both passes below iterate the same snapshot.
        searchedList.addAll(mGroupMembers);

        List<String> uriList = new LinkedList<>();
        for (GroupMember member : searchedList) {
            uriList.add(member.getUri());
        }
        List<String> rightList = new LinkedList<>();
        for (String uri : uriList) {
            User user = null;
            try {
                // One blocking cache read per member URI. Any failure is caught and leaves user
                // null, so that member is skipped rather than aborting the search.
                Object rObject = ContactCacheManager.getInstance().<User>getCache(ContactCacheType.USER).get(uri).map(CacheValue.<User>toValue()).toBlocking().first();
                user = (User) rObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user != null) {
                String empNum;
                try {
                    // The "org_user_code" value is read from the org extra info. Any failure here,
                    // such as no map, no key or a non-string value, sets it to "", which a
                    // non-empty keyword never matches.
                    empNum = (String) user.getOrgExInfo().get("org_user_code");
                    empNum = empNum.toLowerCase();
                } catch (Exception e) {
                    empNum = "";
                    e.printStackTrace();
                }
                // Matching is a case-insensitive substring test on the full nickname, short
                // nickname, display name and org user code. For example, key "Li" matches nickname
                // "Lily" because "lily" contains "li".
                String content = key.toLowerCase();
                final String nickNameFullLowerCase = UserHelper.getNickNameFull(user);
                final String trueNameLowerCase = UserHelper.getNickNameShort(user);
                final String userAccountLowerCase = UserHelper.getUserDisplayName(user);
                boolean contain = (nickNameFullLowerCase != null && nickNameFullLowerCase.toLowerCase().contains(content)) ||
                        (trueNameLowerCase != null && trueNameLowerCase.toLowerCase().contains(content)) ||
                        (userAccountLowerCase != null && userAccountLowerCase.toLowerCase().contains(content)) ||
                        empNum.contains(content);
                if (contain) {
                    rightList.add(uri);
                }
            }
        }
        if (rightList.size() == 0) {
            return null;
        }
        // The second pass walks the snapshot, so matches keep the member list's order.
        List<GroupMember> list = new LinkedList<>();
        for (GroupMember member : searchedList) {
            if (rightList.contains(member.getUri())) {
                list.add(member);
            }
        }
        return list;
    }

    /**
     * 根据用户Uri获取用户的 名片信息
     *
     * @param uri 用户Id
     * @return 用户名片信息
     */
    private GroupMember getGroupMemberByUri(String uri) {
        // Returns the first member whose non-null URI equals uri. Returns null when uri is empty,
        // the list is empty or nothing matches.
        GroupMember groupMember = null;
        if (TextUtils.isEmpty(uri) || mGroupMembers.size() == 0) {
            return groupMember;
        }
        for (GroupMember member : mGroupMembers) {
            String temp = member.getUri();
            if (temp != null && temp.equals(uri)) {
                groupMember = member;
                break;
            }
        }
        return groupMember;
    }
}
