/*
 * Manages the current user's groups on the client through a single enum instance. When the
 * instance is built, it takes a GroupOperator bound to the current user and registers one
 * GroupProcessor for the group system notifications. Most public methods follow the same pattern:
 * call the server through groupOperator or a DAO manager, mirror the result into the local store,
 * then tell the registered observers. Observers are usually called on the Android main thread
 * through RxJava. The three observer Vectors and filterGroups are shared state that other classes
 * reach through getInstance(). When a server call throws before the local step, the local data is
 * left as it was.
 */
package nd.sdp.android.im.sdk.group;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.group.processor.GroupProcessor;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupPrivacy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 群管理
 *
 */
public enum MyGroups {

    /**
     * The sole instance. As an enum constant it is built once, when the class is initialised, so
     * the notification processor is registered only once.
     */
    INSTANCE;
    /**
     * Limits published for callers: a group may hold at most 500 members and a discussion at most
     * 30. No method in this class checks them.
     */
    public static final int GROUP_MEMBER_MAX_COUNT = 500;

    public static final int DISCUSSION_MEMBER_MAX_COUNT = 30;
    /**
     * Largest number of invitees meant for one batch of an invitation.
     */
    public static final int INVIATE_GROUP_MEMBER_MAX_COUNT_PER_FRAME = 50;

    /**
     * 群组名称最大长度.
     */
    public static final int GROUP_NAME_MAX_LENGTH = 64;
    /**
     * 相关群每页请求最大数量
     */
    public static final int RELATED_GROUP_HTTP_MAX_SIZE = 100;

    /**
     * Fields of a group that LocalGroup.modify sets, with their key in the group's detail.
     */
    public enum SetTag {
        /**
         * The group notice, stored in the detail map under GroupDetail.FIELD_NOTICE.
         */
        NOTICE(GroupDetail.FIELD_NOTICE);

        /**
         * Key of this field in the map that GroupDetail holds.
         */
        private final String key;

        SetTag(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }


    /**
     * Group-list observers. It is public and other code may iterate it. createGroup copies it
     * before calling onAddGroup, so an observer that removes itself during the callback does not
     * disturb the loop.
     */
    public Vector<IGroupChangedObserver> groupChangedListeners = new Vector<IGroupChangedObserver>();

    /**
     * Member observers. removeGroupMember and setGroupMemberRole notify a copy of this list.
     */
    public Vector<IGroupMemberChangedObserver> groupMemberChangedListeners = new Vector<IGroupMemberChangedObserver>();
    /**
     * 监听相关群删除、变更
     */
    private Vector<IRelatedGroupObserver> relatedGroupObservers = new Vector<IRelatedGroupObserver>();

    /**
     * Conversation ids of groups. quitGroup and dismissGroup remove a group's conversation id once
     * the group has left the user's list. It is a plain HashSet, so it has no locking of its own.
     */
    public Set<String> filterGroups = new HashSet<String>();

    /**
     * Bound to the context and user URI current when the instance was built. It is not re-read if
     * the current user changes later.
     */
    private GroupOperator groupOperator;

    private MyGroups() {
        // Taken once, for the user current at class initialisation. isRelatedGroupEmpty asks
        // GroupFactory again instead of using this field.
        groupOperator = GroupFactory.getGroupOperator(
                IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());

        BusinessProcessorFactory businessProcessorFactory =   BusinessProcessorFactory.instance;
        // One processor instance handles every group notification kind registered below.
        GroupProcessor processor = new GroupProcessor();

        // Seventeen notification kinds go to the same processor: adds, creation, member changes,
        // exits, kicks, join and invitation results, dismissal, info and icon changes.
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_ADDED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_CREATED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_ADDED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_REMOVED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_EXIT, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_ROLE_CHANGED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_SELF_EXIT, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_KICKED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_JOIN_REQUESTED_NTF, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_JOIN_REFUSED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_JOIN_ACCEPTED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_INVITED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_INVITATION_ACCEPTED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_INVITATION_REFUSED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_DISMISSED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_INFO_CHANGED, processor);
        businessProcessorFactory.registerBusinessProcessor(SystemNotify.GROUP_ICON_CHANGED, processor);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群管理实例
     *
     * @return
     */
    public static MyGroups getInstance() {
        // Same object as INSTANCE, kept for callers written against a getInstance style.
        return MyGroups.INSTANCE;
    }

    /**
     * 设定群管理的baseUrl
     *
     * @param baseUrl 用于构建restful请求的域名前缀
     */
    public static void setBaseUrl(String baseUrl) {
        // Passes the URL prefix to GroupFactory, which builds the REST requests for groups.
        GroupFactory.setBaseUrl(baseUrl);
    }


    /**
     * 设置主群的URL
     *
     * @param mainGroupUrl
     */
    public static void setMainGroupBaseurl(String mainGroupUrl) {
        // Passes the main-group URL to GroupFactory in the same way as setBaseUrl.
        GroupFactory.setMainGroupBaseurl(mainGroupUrl);
    }

    // *******************common******************/

    public void acceptInvitation(String gid) throws Exception {
        // The server accept comes first. If it throws, the group is neither fetched nor stored.
        // Long.parseLong below throws NumberFormatException for a non-numeric gid, and that
        // happens only after the accept has already been sent.
        GroupInvitationDaoManager.accept(gid);

        // The full group comes from the network so the local copy matches the server. A null
        // result stores nothing, and no group observer is told here.
        Group group = groupOperator.getGroupFromNet(Long.parseLong(gid));
        if (group != null) {
            groupOperator.dbSaveGroup(group);
        }
    }

    /**
     * 增加群列表变化的Observer
     *
     * @param listener
     */
    public void addGroupChangedObserver(IGroupChangedObserver listener) {
        // The contains check stops the same listener from being called twice for one event.
        if (!groupChangedListeners.contains(listener)) {
            groupChangedListeners.add(listener);
        }
    }
    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver listener) {
        // Unlike the other add methods, this one has no contains check. A listener added twice
        // gets each member event twice, and one removeGroupMemberChangedObserver call drops only
        // its first copy.
        groupMemberChangedListeners.add(listener);
    }

    /**
     * 添加相关群变更监听器
     *
     * @param observer
     */
    public void addIRelatedGroupObserver(IRelatedGroupObserver observer) {
        // Same duplicate guard as addGroupChangedObserver.
        if (!relatedGroupObservers.contains(observer)) {
            relatedGroupObservers.add(observer);
        }
    }

    /**
     * Turns the boolean into the agree flag the server expects: true sends 1, false sends 0. It
     * returns true whenever the server call does not throw; failures arrive as ResourceException.
     */
    public boolean approveGroupInvitation(long iGroupId, String optional, boolean isAgree) throws ResourceException {
        UserConfirmGroupInviteesCont userConfirmGroupInviteesCont = new UserConfirmGroupInviteesCont();
        if (isAgree) {
            userConfirmGroupInviteesCont.setAgree(1);
        } else {
            userConfirmGroupInviteesCont.setAgree(0);
        }
        groupOperator.userConfirmGroupInvitees(iGroupId, userConfirmGroupInviteesCont);
        return true;
    }


    /**
     * Creates a group with the GROUP tag and a GroupJoinPolicy object. It then builds the local
     * Group from the returned detail, stores it, starts a member refresh in the background, and
     * calls onAddGroup on the caller's thread.
     */
    public Group createGroup(String groupName, String notice, List<String> inviteGuids, GroupMsgPolicy groupMsgReceivingPolicy, GroupJoinPolicy groupJoinPolicy) throws Exception {
        GroupDetail groupDetail = groupOperator.createGroup(groupName, notice, inviteGuids, GroupTag.GROUP.getValue(), groupMsgReceivingPolicy, groupJoinPolicy);
        Group group = new Group();
        group.setConvid(groupDetail.getConversationId());
        // The group number is the numeric group id written as text, so id 123456 gives "123456".
        group.setGroupNumber((groupDetail.getGroupId()) + "");
        group.setGroupName(groupDetail.getGroupName());
        group.setGid(groupDetail.getGroupId());
        group.setSequencelv(groupDetail.getFullSequencer());
        group.setSeqlv(groupDetail.getSequencer());
        group.setTag(groupDetail.getTag());
        group.setMyPolicy(groupDetail.getMsgPolicy());
        // Grade 3 is set only when the server names the current user as owner. For example,
        // ownerUri 1001 and current URI "1001" match, so grade becomes 3; otherwise grade keeps
        // Group's default. parseLong throws NumberFormatException if the current URI is not a
        // number.
        if (groupDetail.getOwnerUri() == Long.parseLong(IMSDKGlobalVariable.getCurrentUri())) {
            group.grade = 3;
        }
        // The group is stored before the observers hear of it, so an observer that reads the store
        // in onAddGroup finds it.
        groupOperator.dbSaveGroup(group);
        // The member refresh runs on the io scheduler. createGroup returns without waiting for it,
        // so right after creation the stored member list may still be empty.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupMember.reflashGroupMember(group.getGid(), group.currentUri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        // Snapshot of the listeners; see groupChangedListeners for why the copy is made.
        Vector<IGroupChangedObserver> observers = new Vector<IGroupChangedObserver>();
        observers.addAll(MyGroups.getInstance().groupChangedListeners);
        for (IGroupChangedObserver observer : observers) {
            // Called synchronously on the caller's thread, not posted to the main thread as in
            // dismissGroup or quitGroup.
            observer.onAddGroup(group);
        }
        return group;
    }
    /**
     * Same steps as the other createGroup overload. Here the join rule is given as a
     * GroupJoinRequestPolicy value and passed ahead of the invitee list.
     */
    public Group createGroup(String groupName, String notice,GroupJoinRequestPolicy joinPolicy,List<String> inviteGuids,GroupMsgPolicy groupMsgReceivingPolicy) throws Exception {
        GroupDetail groupDetail = groupOperator.createGroup(groupName, notice,joinPolicy, inviteGuids, GroupTag.GROUP.getValue(), groupMsgReceivingPolicy);
        Group group = new Group();
        group.setConvid(groupDetail.getConversationId());
        group.setGroupNumber((groupDetail.getGroupId()) + "");
        group.setGroupName(groupDetail.getGroupName());
        group.setGid(groupDetail.getGroupId());
        group.setSequencelv(groupDetail.getFullSequencer());
        group.setSeqlv(groupDetail.getSequencer());
        group.setTag(groupDetail.getTag());
        group.setMyPolicy(groupDetail.getMsgPolicy());
        if (groupDetail.getOwnerUri() == Long.parseLong(IMSDKGlobalVariable.getCurrentUri())) {
            group.grade = 3;
        }
        groupOperator.dbSaveGroup(group);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupMember.reflashGroupMember(group.getGid(), group.currentUri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        Vector<IGroupChangedObserver> observers = new Vector<IGroupChangedObserver>();
        observers.addAll(MyGroups.getInstance().groupChangedListeners);
        for (IGroupChangedObserver observer : observers) {
            observer.onAddGroup(group);
        }
        return group;
    }

    /**
     * Sends a JoinOrder built from the fixed first field "2", this device's local IP address from
     * NetWorkUtils, and the caller's order id. It returns the server's JoinOrderInfo unchanged.
     */
    public JoinOrderInfo createJoinOrder(String groupId,String orderId)
            throws Exception {

        return GroupJoinDaoManager.joinOrder(groupId,new JoinOrder("2", NetWorkUtils.getLocalHostIp(), orderId));
    }

    /**
     * 用户拒绝或删除一个相关的群.
     *
     * @param groupId 相关群的groupId
     * @return true
     * @throws ResourceException
     * @throws DbException
     */
    public boolean deleteRelatedGroup(final long groupId) throws ResourceException, DbException {
        // Only negative ids are rejected; 0 passes through to the server.
        if (groupId < 0) {
            throw new IllegalArgumentException();
        }
        // The server call comes first. If it throws, the local related-group row stays and no
        // observer is told.
        groupOperator.deleteRelatedGroup(groupId);

        groupOperator.dbDeleteRelatedGroup(groupId);

        // This is the live Vector, not a copy. An observer added or removed on another thread
        // during the loop may be missed or hit.
        Vector<IRelatedGroupObserver> observers = MyGroups.getInstance().getIRelatedGroupObservers();
        for (IRelatedGroupObserver observer : observers) {
            // Each observer gets its own one-item Observable delivered on the main thread, so
            // deleteRelatedGroup returns before any onDelete runs. The empty error handler drops
            // any exception an observer throws.
            Observable.just(groupId).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long groupId) {
                            observer.onDelete(groupId);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
        if (isRelatedGroupEmpty()) {
        }
        return true;
    }


    /**
     * 删除某个群的全部相关群记录（相关群及辅群消息），只删本地.
     *
     * @param gid 群id
     * @throws DbException
     */
    public void deleteRelatedGroupsByGid(final long gid) throws DbException {
        // Local only: the group's related-group rows and its aid related-group rows are deleted;
        // the server is not called. This differs from deleteRelatedGroup, which asks the server
        // first.
        groupOperator.dbDeleteRelatedGroup(gid);
        groupOperator.dbDeleteAidRelatedGroupsByGid(gid);
        // Observers are iterated over a copy, so listener changes during the loop do not affect
        // it. Exceptions from onDelete are printed, not rethrown.
        for (final IRelatedGroupObserver observer : new ArrayList<IRelatedGroupObserver>(relatedGroupObservers)) {
            Observable.just(gid).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long groupId) {
                            observer.onDelete(groupId);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 解散群
     *
     * @param gid
     * @throws ResourceException
     * @throws DbException
     */
    public boolean dismissGroup(final long gid) throws Exception {
        // The conversation id is read from the local group before anything is deleted, because the
        // group row is gone afterwards. If the group is not stored, conversationId stays null.
        String conversationId = null;
            Group group = getLocalGroupByGid(gid);
            if(null != group){
                conversationId = group.getConvid();
            }

            Log.d("chatLog", "dismissGroup:" + gid + ",conversationId:" + conversationId);
            // The server dissolve comes first. If it throws, no message, member or group row is
            // removed locally and no observer is told.
            groupOperator.dissolveGroup(gid);
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            }
        Log.d("chatLog", "dismissGroup:" + gid + ",conversation:" + conversation);
        // The group's conversation id is dropped from filterGroups together with the group itself.
        MyGroups.getInstance().filterGroups.remove(conversationId);

            groupOperator.dbDeleteGroup(gid);

            // A null uri removes every stored member row of the group. quitGroup, by contrast,
            // removes only the current user's row.
            groupOperator.dbDeleteGroupMember(gid, null);
            // Observable.from walks the live listener Vector at subscribe time, and each
            // onRemoveGroup is delivered on the main thread after dismissGroup has returned.
            Observable.from(MyGroups.getInstance().groupChangedListeners).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<IGroupChangedObserver>() {
                        @Override
                        public void call(IGroupChangedObserver observer) {
                            observer.onRemoveGroup(gid);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
            );

        return true;
    }

    /**
     * 获取本地辅群列表
     *
     * @param start
     * @param readNum
     * @return
     * @throws DbException
     */
    public List<RelatedGroup> getAidRelatedGroups(int start, int readNum) throws DbException {
        // Paging guard: start must be 0 or more and readNum from 1 to 100. start 0 with readNum
        // 100 passes; readNum 0 or 101 throws.
        if (start < 0 || readNum < 1 || readNum > 100) {
            throw new IllegalArgumentException();
        }
        return groupOperator.dbGetAidRelatedGroups(start, readNum);
    }

    /**
     * A cold Observable. Nothing is read until subscription, and then the local group's extension
     * map is read on the subscribing thread. A ResourceException from getGroupExtInfo becomes
     * onError.
     */
    public Observable<Map<String, Object>> getDetailObservable(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                // An already unsubscribed subscriber gets neither a value nor completion.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        Map<String, Object> map = getLocalGroupByGid(groupId).getGroupExtInfo();
                        subscriber.onNext(map);
                        subscriber.onCompleted();
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Group getGroup(long groupId) {
        // Always a network fetch. The result is not saved to the local store, unlike
        // acceptInvitation or joinGroup.
        Group group = groupOperator.getGroupFromNet(groupId);
        return group;
    }

    /**
     * 根据群id获取群: the stored group, else the one the server finds (for groups the user has not
     * joined).
     *
     * @return null when neither has it or the search fails
     */
    public Group getGroupById(long gid) {
        Group group = groupOperator.dbGetGroup(gid);
        if (group != null) {
            return group;
        }
        try {
            return groupOperator.searchGroup(gid);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Group getGroupByConversationId(String conversationId) {
        // Null or empty ids return null without touching the store.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        // Local lookup only; no server fallback, unlike getGroupById.
        Group local = MyGroups.getInstance().groupOperator.dbGetGroup(conversationId);
        return local;
    }

    /**
     * Reads the whole local list in pages of 100 and stamps each group with the current URI. For
     * 250 groups the pages start at 0, 100 and 200; the last returns 50, and since 50 is under 100
     * the loop stops after three queries. For exactly 200 groups, a fourth query returns 0 rows
     * and that ends the loop.
     */
    public List<Group> getGroupList() {
        List<Group> groupList = new ArrayList<Group>();
        int dbPageCount = 100;
        int dbIndex = 0;
        List<Group> groups;
        do {
            groups = groupOperator.dbGetGroupList(dbIndex, dbPageCount);
            // A null page stops reading and keeps the pages already collected.
            if (groups == null) {
                break;
            } else {
                for (Group group : groups) {
                    group.currentUri = IMSDKGlobalVariable.getCurrentUri();
                }
                groupList.addAll(groups);
                if (groups.size() < dbPageCount) {
                    break;
                }
            }
            dbIndex += dbPageCount;
        } while (true);

        return groupList;
    }

    /**
     * Emits the local group for groupId and then completes, on whatever thread subscribes.
     * getModificationObservable zips with it.
     */
    public Observable<Group> getGroupObservable(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onNext(getLocalGroupByGid(groupId));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 根据多个groupId获取群详细信息
     *
     * @param groupIds
     * @return
     */
    public List<Group> getGroupsByGroupIds(List<Long> groupIds) {
        // A null or empty id list is rejected. Ids with no stored group are skipped, so the result
        // can be shorter than the input. Order follows the input, and a repeated id gives a
        // repeated entry.
        if (groupIds == null || groupIds.size() < 1) {
            throw new IllegalArgumentException();
        }

        List<Group> groups = new ArrayList<Group>();
        Group group;
        for (Long gid : groupIds) {
            group = groupOperator.dbGetGroup(gid.longValue());
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Returns the live Vector, not a copy. Callers iterating it see changes made by add and
     * remove.
     */
    public Vector<IRelatedGroupObserver> getIRelatedGroupObservers() {
        return relatedGroupObservers;
    }

    public GroupJoinPolicy getJoinPolicyTemp(String tempId) throws Exception {

        // Fetches the template by id and copies it into the SDK's GroupJoinPolicy type through
        // setfromJoinPolicy.
        ModelGroupJoinPolicy modelGroupJoinPolicy =  GroupJoinDaoManager.getJoinPolicyTemp(tempId);
        GroupJoinPolicy groupJoinPolicy = new GroupJoinPolicy();
        groupJoinPolicy.setfromJoinPolicy(modelGroupJoinPolicy);

        return groupJoinPolicy;
    }

    public JoinPolicyTempList getJoinPolicyTempList(int start, int limit) throws Exception {
        // Paged template list, passed straight through from GroupJoinDaoManager.
        return GroupJoinDaoManager.getJoinPolicyTemplist(start, limit);
    }


    public CsSession getJoinSession(String hostIp) throws Exception {
       // Asks the join service for a session tied to the given host IP.
       return GroupJoinDaoManager.getJoinSession(hostIp);
    }

    /**
     * 根据群号获取群的详细信息
     *
     * @param groupNumber
     * @return
     */
    public Group getListenGroup(String groupNumber) {
        // Delegates to the static ContactGroupOperator lookup by group number; groupOperator is
        // not used.
        return ContactGroupOperator.getListenGroup(groupNumber);
    }

    /**
     * 根据group的ID获取本地群
     *
     * @param gid
     * @return
     */
    public LocalGroup getLocalGroupByGid(long gid) {
        // Local store only. The stored group is wrapped as a LocalGroup, which the other methods
        // use as a Group.
        return LocalGroup.from(groupOperator.dbGetGroup(gid));
    }

    /**
     * A lazy pipeline. It reads the group's detail map, removes "invite_policy", and puts key and
     * value into the map. It then zips that map with the local group and calls modifyGroupDetail
     * on the group with the whole edited map. The result or error goes to the subscriber. No
     * scheduler is set, so the work runs on the subscribing thread.
     */
    public Observable<Map<String, Object>> getModificationObservable(final long groupId, final String key, final
    String value) {
        return getDetailObservable(groupId).map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> objectObjectMap) {
                objectObjectMap.remove("invite_policy");
                objectObjectMap.put(key, value);
                return objectObjectMap;
            }
        }).zipWith(getGroupObservable(groupId), new Func2<Map<String, Object>, Group, Pair<Map<String, Object>, Group>>() {
            @Override
            public Pair<Map<String, Object>, Group> call(Map<String, Object> objectMap, Group group) {
                return new Pair<Map<String, Object>, Group>(objectMap, group);
            }
        }).flatMap(new Func1<Pair<Map<String, Object>, Group>, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final Pair<Map<String, Object>, Group> objectObjectMapPair) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        try {
                            // The whole edited map is sent, not only the changed key, so every
                            // other field currently stored for the group goes with it.
                            subscriber.onNext(objectObjectMapPair.second.modifyGroupDetail(objectObjectMapPair.first));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取我的群隐私设置
     *
     * @return
     */
    public GroupPrivacy getMyGroupsPrivacy() {
        // Returns null when no user configuration comes back for the current user.
        GroupPrivacy groupPrivacy = null;
        GroupUserConf groupUserConf = groupOperator.getGroupUserConf(IMSDKGlobalVariable.getCurrentUri());
        if (groupUserConf != null) {
            // Maps the stored integer privacy value back to its GroupPrivacy constant.
            groupPrivacy = GroupPrivacy.getGroupPrivacyByValue(groupUserConf.getPrivacy());
        }
        return groupPrivacy;
    }

    public List<Group> getRecentGroups() {
        // Delegates to the local store's recent-groups query.
        return groupOperator.dbGetRecentGroups();
    }

    /**
     * 获取推荐群
     *
     * @param num     推荐群数量
     * @param rankMod 推荐策略参数
     * @return
     * @throws ResourceException
     */
    public List<Group> getRecomGroup(long num, long rankMod) throws ResourceException {
        // Server call; num and rankMod are passed on unchanged.
        return groupOperator.getRecomGroupList(num, rankMod);
    }

    /**
     * 获取本地相关群列表
     *
     * @param start   起始位置
     * @param readNum 获取个数
     * @return
     * @throws DbException
     */
    public List<RelatedGroup> getRelatedGroups(int start, int readNum) throws DbException {
        // Same paging guard as getAidRelatedGroups: start 0 or more, readNum from 1 to 100.
        if (start < 0 || readNum < 1 || readNum > 100) {
            throw new IllegalArgumentException();
        }
        return groupOperator.dbGetRelatedGroups(start, readNum);
    }


    /**
     * 是否没有相关群.
     *
     * @return
     */
    public boolean isRelatedGroupEmpty() {
        // Reads at most one row from the related-group table and one from the aid table. For
        // example, 0 related and 1 aid row give num 1, so the result is false. A DbException also
        // yields false, so a read failure is reported as "not empty".
        boolean empty = true;
        // A fresh operator for the current URI is used here, not the groupOperator field.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(
                IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());

        try {
            List<RelatedGroup> groups = groupOperator.dbGetRelatedGroups(0, 1);
            int num = groups.size();
            List<RelatedGroup> groups2 = groupOperator.dbGetAidRelatedGroups(0, 1);
            num += groups2.size();
            if (num >= 1) {
                empty = false;
            }
        } catch (DbException e) {
            e.printStackTrace();
            empty = false;
        }
        return empty;
    }

    public GroupJoinResult joinGroup(long groupId, String note) throws Exception {

        // A join request with a free-text note, sent through groupOperator. The related overload
        // below uses GroupJoinDaoManager with a structured JoinRequest.
        ResultUserReq resultUserReq = groupOperator.userJoinGroupReq(groupId, note);
        // The group is fetched and stored only when the server answers GroupJoinAccepted. For any
        // other result nothing is written locally and no observer is told.
        if (GroupJoinResultType.getGroupJoinResultByValue(resultUserReq.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = groupOperator.getGroupFromNet(groupId);
            if (group != null) {
                // Member rows are saved before the group row.
                groupOperator.dbSaveGroupMemberList(groupId, group.getMembersAll());
                groupOperator.dbSaveGroup(group);
            }
        }

        IJoinPolicy joinPolicy = null;
        if (resultUserReq.getPolicy() != null) {
            // The join policy is built only when the server response carries one; otherwise the
            // result holds a null policy.
            joinPolicy = JoinPolicyFactory.INSTANCE.getPolicy(resultUserReq.getPolicy());
        }
        GroupJoinResultType groupJoinResultType = GroupJoinResultType.getGroupJoinResultByValue(resultUserReq.getResult());

        return new GroupJoinResult(groupJoinResultType, joinPolicy);
    }


    /**
     * Same flow as the note-based joinGroup, but the request goes through GroupJoinDaoManager with
     * a structured JoinRequest and the group id as text.
     */
    public GroupJoinResult joinGroup(long groupId, JoinRequest joinRequest) throws Exception {

        ResultUserReq resultUserReq = GroupJoinDaoManager.joinGroupRequest(String.valueOf(groupId), joinRequest);

        if (GroupJoinResultType.getGroupJoinResultByValue(resultUserReq.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = groupOperator.getGroupFromNet(groupId);
            if (group != null) {
                groupOperator.dbSaveGroupMemberList(groupId, group.getMembersAll());
                groupOperator.dbSaveGroup(group);
            }
        }

        IJoinPolicy joinPolicy = null;
        if (resultUserReq.getPolicy() != null) {
            joinPolicy = JoinPolicyFactory.INSTANCE.getPolicy(resultUserReq.getPolicy());
        }
        GroupJoinResultType groupJoinResultType = GroupJoinResultType.getGroupJoinResultByValue(resultUserReq.getResult());

        return new GroupJoinResult(groupJoinResultType, joinPolicy);
    }
    /**
     * 退出群
     *
     * @param gid
     * @return
     */
    public boolean quitGroup(final long gid) {
        // Every failure is caught and reported as false with a printed stack trace. Steps done
        // before the failure stay done, with no rollback.
        try {
            String conversationId =null;
            Group group = getLocalGroupByGid(gid);
            if(null != group){
                conversationId = group.getConvid();
                // The no-disturb setting is reset before the server quit, so it stays reset even
                // when the quit then fails.
                IMCommonInterface.resetNoDisturb(conversationId);
            }

            // The server quit comes before any local deletion; if it throws, messages, rows and
            // filterGroups are untouched.
            groupOperator.userQuitGroup(gid, IMSDKGlobalVariable.getCurrentUri());

            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            }
            MyGroups.getInstance().filterGroups.remove(conversationId);

            groupOperator.dbDeleteGroup(gid);

            // Only the current user's member row is deleted, unlike dismissGroup, which passes
            // null to remove all of them.
            groupOperator.dbDeleteGroupMember(gid, IMSDKGlobalVariable.getCurrentUri());

            // Observers hear onRemoveGroup on the main thread after quitGroup has already returned
            // true.
            Observable.from(MyGroups.getInstance().groupChangedListeners).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<IGroupChangedObserver>() {
                        @Override
                        public void call(IGroupChangedObserver observer) {
                            observer.onRemoveGroup(gid);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 去除群列表变化的监听
     *
     * @param listener
     */

    public void removeGroupChangedObserver(IGroupChangedObserver listener) {
        // Vector.remove drops the first matching entry; removing a listener that is not present
        // does nothing.
        groupChangedListeners.remove(listener);
    }

    /**
     * 移除群成员: each member leaves the group on the server, then the local store; the member
     * observers hear of it on the main thread. A failure stops at that member; those before it
     * are removed.
     *
     * @throws ResourceException
     * @throws DbException
     */
    public void removeGroupMember(final long gid, List<GroupMember> members) throws ResourceException, DbException {
        if (members == null || members.isEmpty()) {
            throw new IllegalArgumentException();
        }
        final List<String> uris = new ArrayList<String>();
        // Every member is checked before any server call, so a null uri anywhere means nothing at
        // all is removed.
        for (GroupMember member : members) {
            // A null uri would delete every stored member of the group.
            if (member.getUri() == null) {
                throw new IllegalArgumentException();
            }
        }
        // Server removal, then local deletion, one member at a time. For three members where the
        // second server call throws, only the first is removed anywhere, and the exception
        // propagates before any observer is notified.
        for (GroupMember member : members) {
            groupOperator.removeGroupMember(gid, member.getUri());
            groupOperator.dbDeleteGroupMember(gid, member.getUri());
            uris.add(member.getUri());
        }
        // All removed uris go to each observer in one onRemoveGroupMember call, delivered on the
        // main thread after this method returns.
        Observable.from(new ArrayList<IGroupMemberChangedObserver>(groupMemberChangedListeners))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<IGroupMemberChangedObserver>() {
                    @Override
                    public void call(IGroupMemberChangedObserver observer) {
                        observer.onRemoveGroupMember(gid, uris);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        );
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver listener) {
        // Removes the first matching copy only; see addGroupMemberChangedObserver.
        groupMemberChangedListeners.remove(listener);
    }

    /**
     * 移除相关群变更监听器
     *
     * @param observer
     */
    public void removeIRelatedGroupObserver(IRelatedGroupObserver observer) {
        // Does nothing if the observer was never added.
        relatedGroupObservers.remove(observer);
    }


    public List<Group> searchGroup(GroupSearchType type, String content, int from, int readnum) throws ResourceException,
            DbException {
        // A blank content (but for recommendations) or a negative from or readnum is rejected.
        // readnum 0 is let through.
        if (StringUtils.isEmpty(content) && type != GroupSearchType.RecommendGroupFromServer || from < 0 || readnum < 0) {
            throw new IllegalArgumentException();
        }
        List<Group> groups = new ArrayList<Group>();
        // Each search type selects its source: a server lookup by number, a server keyword search,
        // a local search filtered by tag, or the server recommendation list.
        switch (type) {
            case GroupSearchByGroupNumber:
                // The content must be all digits; otherwise parseLong throws
                // NumberFormatException. The result is a single-entry list.
                groups.add(groupOperator.searchGroup(Long.parseLong(content)));
                break;
            case GroupSearchByKeyword:
                groups = groupOperator.searchGroupByKeyword(content, from, readnum);
                break;
            case GroupSearchFromDatabase:
                groups = groupOperator.dbSearchGroup(GroupTag.GROUP, content, from, readnum);
                break;
            case DiscussionSearchFromDatabase:
                groups = groupOperator.dbSearchGroup(GroupTag.DISCUSSION, content, from, readnum);
                break;
            case DepartmentGroupSearchFromDatabase:
                groups = groupOperator.dbSearchGroup(GroupTag.DEPARTMENT, content, from, readnum);
                break;
            case DiscussionSearchFromServer:
            case GroupSearchFromServer:
                // the server's keyword search answers both: each type keeps its own kind
                for (Group group : groupOperator.searchGroupByKeyword(content, from, readnum)) {
                    // The group is kept when "is a discussion" equals "discussions were asked
                    // for". For example, a DISCUSSION-tagged group under GroupSearchFromServer
                    // gives true == false, so it is dropped. A plain group under the same type
                    // gives false == false, so it is kept.
                    if ((group.getTag() == GroupTag.DISCUSSION.getValue()) == (type == GroupSearchType.DiscussionSearchFromServer)) {
                        groups.add(group);
                    }
                }
                break;
            case RecommendGroupFromServer:
                groups = groupOperator.getRecomGroupList(from, readnum);
                break;
        }
        return groups;
    }

    /**
     * 设置群成员角色: each member gets the role set on it, admin or normal member, on the server,
     * then in the local store; the member observers hear of it on the main thread. The owner
     * changes only by transfer.
     *
     * @throws ResourceException
     * @throws DbException
     */
    public void setGroupMemberRole(final long gid, List<GroupMember> members) throws ResourceException, DbException {
        if (members == null || members.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // Members are split by requested role before any server call, so an owner or any other
        // role throws and nothing changes.
        final List<String> admins = new ArrayList<String>();
        final List<String> normals = new ArrayList<String>();
        for (GroupMember member : members) {
            if (member.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                admins.add(member.getUri());
            } else if (member.getRole() == GroupMemberRole.GroupMemberRoleNormal) {
                normals.add(member.getUri());
            } else {
                throw new IllegalArgumentException("role " + member.getRole());
            }
        }
        if (!admins.isEmpty()) {
            // All new admins are granted in one server call, while demotions below go one uri per
            // call. If a demotion throws, the admins granted before it stay granted and the local
            // store is not updated.
            groupOperator.addGroupAdmin(gid, admins.toArray(new String[admins.size()]));
        }
        for (String uri : normals) {
            groupOperator.cancelGroupAdmin(gid, uri);
        }
        // Only members already in the local store get their role updated. A member not stored
        // locally is skipped, yet still reported to observers.
        for (GroupMember member : members) {
            GroupMember stored = groupOperator.dbGetGroupMemberByUri(gid, member.getUri());
            if (stored != null) {
                stored.setRole(member.getRole());
                groupOperator.dbSaveOrUpdateGroupMember(stored);
            }
        }
        Observable.from(new ArrayList<IGroupMemberChangedObserver>(groupMemberChangedListeners))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<IGroupMemberChangedObserver>() {
                    @Override
                    public void call(IGroupMemberChangedObserver observer) {
                        // Empty role lists are skipped. For admins [A] and normals [B], each
                        // observer gets two calls, one per role.
                        if (!admins.isEmpty()) {
                            observer.onGroupMemberRoleChange(gid, admins, GroupMemberRole.GroupMemberRoleAdmin);
                        }
                        if (!normals.isEmpty()) {
                            observer.onGroupMemberRoleChange(gid, normals, GroupMemberRole.GroupMemberRoleNormal);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        );
    }

    /**
     * 设置我的群隐私设置
     *
     * @param privacy
     * @return
     * @throws ResourceException
     */

    public GroupPrivacy setMyGroupsPrivacy(GroupPrivacy privacy) throws ResourceException {
        // Sends only the privacy value and returns the argument unchanged. A null privacy throws
        // NullPointerException before any call to the server.
        GroupUserConf groupUserConf = new GroupUserConf();
        groupUserConf.setPrivacy(privacy.getIntValue());
        groupOperator.putGroupUserConf(IMSDKGlobalVariable.getCurrentUri(), groupUserConf);
        return privacy;
    }

    /**
     * 更新相关群群状态.
     *
     * @param groupId 群id
     * @param status  相关群状态
     * @throws DbException
     */
    public void updateAidRelatedGroupStatus(final long groupId, RelatedGroupStatus status) throws DbException {
        /**修改本地数据库，并发通知变更*/
        RelatedGroup group = groupOperator.dbGetAidRelatedGroup(groupId);
        // Nothing happens, and no observer is told, when the local store has no aid record for
        // groupId.
        if (null != group) {
            group.setRelatedGroupStatus(status);

            // The stored record, now carrying the new status, is rebuilt field by field into an
            // AidGroupDB row and written back through dbInsertAidRelatedGroup.
            AidGroupDB db = AidGroupDB.getAidGroupDB(group.getMessageId(),
                    group.getGroupId(),
                    group.getOperator(),
                    group.getRelatedGroupStatus(),
                    group.getRelatedGroupFlag(),
                    group.getTag(),
                    group.getConversationId(),
                    group.getGroupName(),
                    group.getFullSequencer(),
                    group.getSimpleSequencer(),
                    group.getNote());
            groupOperator.dbInsertAidRelatedGroup(db);

            final Vector<IRelatedGroupObserver> observers = getIRelatedGroupObservers();
            // The status is emitted on the io scheduler and delivered on the main thread. Each
            // observer gets the updated RelatedGroup record, not only the status, and this method
            // returns first.
            Observable.just(status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<RelatedGroupStatus>() {
                        @Override
                        public void call(RelatedGroupStatus relatedGroupStatus) {
                            for (IRelatedGroupObserver observer : observers) {
                                observer.onAidRelatedGroupChange(group);
                            }
                        }
                    });
        }
    }


    public void updateGroupMember(long gid) throws Exception {
        // Member refresh for one group, done by GroupInnerUtil with this instance's operator.
        GroupInnerUtil.INSTANCE.updateGroupMember(gid,groupOperator);
    }

}
