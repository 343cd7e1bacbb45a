/*
 * Keeps the signed-in user's group list and each group's member list in step with the server, then
 * notifies MyGroups observers and the group conversation synchronizer. Each sync compares a
 * locally stored revision with the server's revision. A value of -1 (or, for groups, a sync time
 * older than 90 days) triggers a full paged download. A lower value pulls paged change records and
 * applies them to the local database, and the server revision is saved afterwards. Network work
 * runs on RxJava's io scheduler. updateSubscription doubles as the guard that keeps update from
 * running twice, and the flags record loading and failure state for the getters.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A single-instance enum, so all callers share the subscriptions and flags below.
 */
public enum GroupInnerUtil {
    INSTANCE;

    private Subscription relatedGroupSubscription;

    /**
     * Non-null while an update is running: set before subscribing and cleared by each terminal
     * callback and by close.
     */
    Subscription updateSubscription;

    private Subscription pendingSubscription;

    /**
     * Set by notifyGroupInitFailed and cleared by notifyGroupListInit; read through isLoadFailed.
     */
    private boolean loadFailed = false;

    boolean relatedGroupLoadFailed = false;

    boolean loadingRelatedGroup = false;


    /**
     * load group related information from net or local.
     */

    public void loadRelatedGroup() {
        Log.d("GroupInnerUtil", "loadRelatedGroup ");
        // Raised here and lowered only by the two subscribe callbacks below.
        loadingRelatedGroup = true;
        // Reads the cached group list on the io thread; an exception is routed to onError.
        relatedGroupSubscription = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
                    subscriber.onNext(groups);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).flatMap(new Func1<List<Group>, Observable<?>>() {
                       @Override
                       public Observable<?> call(List<Group> groupList) {
                           Log.d("GroupInnerUtil", "flatMap loadRelatedGroup ");
                           //load related group
                           List<Group> updateList;
                           // An empty cache means nothing is known yet, so the whole list is
                           // fetched; otherwise only related groups are updated.
                           if (groupList == null || groupList.isEmpty()) {
                               updateList = _IMManager.instance.updateMyGroupList();
                           } else {
                               updateList = _IMManager.instance.updateRelatedGroupList();
                           }
                           return Observable.just(updateList);
                       }
                   }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object object) {
                                   Log.d("GroupInnerUtil", "loadRelatedGroup onNext");
                                   // Only a non-null list passes this check. Observers are then
                                   // notified on the main thread, and conversations are synced
                                   // from the list held by MyGroups, not from the emitted value.
                                   if (object instanceof List) {
                                       List<Group> groupList = MyGroups.getInstance().getGroupList();
                                       //notify observers
                                       for (IGroupChangedObserver ob : MyGroups.getInstance().groupChangedListeners) {
                                           ob.onGroupListInit();
                                       }
                                       loadingRelatedGroup = false;
                                       //sync conversations
                                       GroupInnerUtil.INSTANCE.syncConversations(groupList);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   Log.e("GroupInnerUtil", "loadRelatedGroup onError :" + e.getMessage());
                                   // Records the failure for isLoadRelatedGroupFailed and ends the
                                   // loading state before observers hear of it.
                                   relatedGroupLoadFailed = true;
                                   loadingRelatedGroup = false;
                                   for (IGroupChangedObserver ob : MyGroups.getInstance().groupChangedListeners) {
                                       ob.onGroupInitFailed(e);
                                   }
                               }
                           }
                );
    }

    public void update(final Context context, final String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }

        // Only one update runs at a time: a call made while one is in flight returns without doing
        // anything.
        if (updateSubscription != null) {
            return;
        }

        final Subscriber<List<Group>> updateSubscriber = new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {
                updateSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                updateSubscription = null;
                notifyGroupInitFailed(e);
            }

            @Override
            public void onNext(List<Group> groupList) {
                updateSubscription = null;
                notifyGroupListInit(groupList);
            }
        };
        // Assigned before subscribe, so a second call during the run already sees the guard.
        updateSubscription = updateSubscriber;

        // No observeOn is applied, so the subscriber callbacks, and the observer notifications
        // they trigger, run on the io thread.
        Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                List<Group> groupList = null;
                try {
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(context, uri);
                    long localRev = groupOperator.getGroupSynRevLocal();
                    long netRev = groupOperator.getGroupSynRev(IMSDKGlobalVariable.getCurrentUri()).groupRev;
                    // The 90-day limit is 60L*60*24*90*1000 = 7,776,000,000 ms. The L keeps the
                    // product in long, because the value exceeds the int range.
                    long lastSynTime = groupOperator.getGroupSynTime();
                    // a full reload is done when nothing is stored locally or the last sync is older than 90 days
                    if (localRev == -1 || (System.currentTimeMillis() - lastSynTime > (60L * 60 * 24 * 90 * 1000))) {
                        groupList = fetchAllGroupsFromNet(groupOperator, context);
                    } else if (localRev < netRev) {
                        groupList = syncGroups(groupOperator, localRev);
                    }
                    // When the revisions already match, groupList stays null, so syncConversations
                    // falls back to the cached list and observers receive null. The revision and
                    // time are saved only after a branch succeeds, so an exception leaves the old
                    // revision for the next run to retry from.
                    groupOperator.saveGroupSynRev(netRev);
                    groupOperator.saveGroupSynTime(System.currentTimeMillis());
                    syncConversations(groupList);
                    subscriber.onNext(groupList);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .subscribe(updateSubscriber);
    }

    /**
     * Reads stored groups in pages of 200 and stops on a null or short page. Example: 450 rows
     * come back as 200, 200 and 50, and the 50-row page ends the loop.
     */
    private List<Group> loadAllGroupsFromDb(GroupOperator groupOperator) {
        int offset = 0;
        int limit = 200;
        List<Group> result = new ArrayList<Group>();
        while (true) {
            List<Group> groupList = groupOperator.dbGetGroupList(offset, limit);
            if (groupList == null) {
                break;
            }
            result.addAll(groupList);
            if (groupList.size() < limit) {
                break;
            }
            offset += limit;
        }
        return result;
    }

    /**
     * Pulls change records 50 at a time starting from rev. Actions 1 and 2 save the group and
     * action 3 deletes it; a deleted group's member revision is reset to -1, so a later
     * updateGroupMember downloads its members in full. The rev cursor moves to the last record of
     * each batch, an empty batch or end == 1 stops the loop, and the full list is then reread from
     * the database.
     */
    private List<Group> syncGroups(GroupOperator groupOperator, long rev) throws Exception {
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        while (true) {
            ResultGroupSyn resultGroupSyn = groupOperator.getGroupSyn(currentUri, rev, 50);
            List<GroupSyn> groupSynList = resultGroupSyn.groupSyns;
            for (GroupSyn syn : groupSynList) {
                Group group = syn.info.getGroup_info();
                // The member grade from the sync record is copied onto the group before it is
                // stored.
                group.grade = syn.info.getMember_grade();
                switch (syn.action) {
                    case 1:
                        groupOperator.dbSaveGroup(group);
                        break;
                    case 2:
                        groupOperator.dbSaveGroup(group);
                        break;
                    case 3:
                        groupOperator.dbDeleteGroup(group.getGid());
                        groupOperator.saveGroupMemberSynRev(group.getGid(), -1);
                        break;
                    default:
                        break;
                }
            }

            if (groupSynList.size() != 0) {
                rev = groupSynList.get(groupSynList.size() - 1).rev;
            } else {
                break;
            }

            if (resultGroupSyn.end == 1) {
                break;
            }
        }
        return loadAllGroupsFromDb(groupOperator);
    }

    /**
     * A null context returns null, which update passes on as a null list.
     */
    private List<Group> fetchAllGroupsFromNet(GroupOperator groupOperator, Context context) throws Exception {
        if (context == null) {
            return null;
        }

        int offset = 0;
        int limit = 100;
        List<Group> result = new ArrayList<Group>();
        while (true) {
            // Pages of 100: for example, 230 groups arrive as 100, 100 and 30, and the short page
            // ends the loop.
            List<Group> groupList = groupOperator.netGetGroupList(offset, limit);
            result.addAll(groupList);
            offset += limit;
            if (groupList.size() < limit) {
                break;
            }
        }
        ContactDbUtil.createDbUtil(context).deleteAndInsert(Group.class, result);
        return result;
    }

    /**
     * Observers run before loadFailed is set, so an observer that calls isLoadFailed inside
     * onGroupInitFailed still sees the earlier value.
     */
    private void notifyGroupInitFailed(Throwable throwable) {
        for (IGroupChangedObserver ob : MyGroups.getInstance().groupChangedListeners) {
            ob.onGroupInitFailed(throwable);
        }
        loadFailed = true;
    }

    /**
     * loadFailed is cleared first, so observers already see false; the list argument itself is not
     * passed on.
     */
    private void notifyGroupListInit(List<Group> groupList) {
        loadFailed = false;
        for (IGroupChangedObserver ob : MyGroups.getInstance().groupChangedListeners) {
            ob.onGroupListInit();
        }
    }



    /**
     * Runs on the caller's thread and lets exceptions propagate. A local value of -1 means a full
     * member download, a lower value means incremental sync, and an equal or higher value returns
     * without saving. In the first two cases the server member revision is stored only after the
     * download succeeds.
     */
    public void updateGroupMember(long gid, GroupOperator groupOperator) throws Exception {
        long localRev = groupOperator.getGroupMemberSynRevLocal(gid);
        long netRev = groupOperator.getGroupSynInfoRev(gid + "").memberRev; // get the newest member rev
        if (localRev == -1) {
            fetchGroupMembers(groupOperator, gid);
        } else if (localRev < netRev) {
            syncGroupMembers(groupOperator, gid, localRev);
        } else {
            return;
        }
        groupOperator.saveGroupMemberSynRev(gid, netRev);
    }

    /**
     * Uses the same batching as syncGroups, 50 records at a time; a null response also ends the
     * loop, and action 3 removes the member from this group by uri.
     */
    private void syncGroupMembers(GroupOperator groupOperator, long gid, long rev) throws Exception {
        while (true) {
            ResultGroupMemberSyn resultGroupMemberSyn = groupOperator.getGroupMemberSyn(gid, rev, 50);
            if (resultGroupMemberSyn == null) {
                break;
            }
            List<GroupMemberSyn> groupMemberSyns = resultGroupMemberSyn.groupMemberSyns;
            for (GroupMemberSyn syn : groupMemberSyns) {
                int action = syn.action;
                GroupMember info = syn.info;
                switch (action) {
                    case 1:
                        groupOperator.dbSaveOrUpdateGroupMember(info);
                        break;
                    case 2:
                        groupOperator.dbSaveOrUpdateGroupMember(info);
                        break;
                    case 3:
                        groupOperator.dbDeleteGroupMember(gid, info.getUri());
                        break;
                    default:
                        break;
                }
            }

            if (groupMemberSyns.size() != 0) {
                rev = groupMemberSyns.get(groupMemberSyns.size() - 1).rev;
            } else {
                break;
            }

            if (resultGroupMemberSyn.end == 1) {
                break;
            }
        }
    }

    /**
     * A null or empty list falls back to the cached MyGroups list. The conversation ids of every
     * group are then handed to the GROUP synchronizer, if the factory returns one.
     */
    final void syncConversations(List<Group> groupList) {
        if (groupList == null || groupList.size() == 0) {
            groupList = _IMManager.instance.getMyGroups().getGroupList();
        }
        List<String> convIds = new ArrayList<String>();
        for (Group group : groupList) {
            convIds.add(group.getConvid());
        }
        IConversationSynchronize conversationSynchronize = IMSDKInstanceHolder.INSTANCE.getConversationSynchronizeFactory()
                .getSynchronizeInterface(EntityGroupType.GROUP);
        if (conversationSynchronize != null) {
            conversationSynchronize.syncConversation(convIds);
        }
    }

    /**
     * Collects every page of 200 members before a single dbSaveGroupMemberList call. A null
     * response or a null or short page ends paging, and an exception before the save stores
     * nothing.
     */
    private void fetchGroupMembers(GroupOperator groupOperator, long gid) throws Exception {
        int offset = 0;
        int limit = 200;
        List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
        while (true) {
            ResultGetGroupMemberList resultGetGroupMemberList = groupOperator.getGroupMemberList(gid, offset, limit);
            if (resultGetGroupMemberList == null) {
                break;
            }
            List<GroupMember> subMemberList = resultGetGroupMemberList.getList();
            if (subMemberList != null) {
                groupMemberList.addAll(subMemberList);
            }
            if (subMemberList == null || subMemberList.size() < limit) {
                break;
            }
            offset += limit;
        }
        groupOperator.dbSaveGroupMemberList(gid, groupMemberList);
    }

    /**
     * Cancels the running update and clears the guard, so the next update call can start.
     */
    public void close() {
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }
    }

    /**
     * True while an update is in flight, since the guard is cleared when the update terminates.
     */
    public boolean isLoad() {
        return updateSubscription != null;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isLoadRelatedGroupFailed() {
        return relatedGroupLoadFailed;
    }

    public boolean isLoadingRelatedGroup() {
        return loadingRelatedGroup;
    }
}
