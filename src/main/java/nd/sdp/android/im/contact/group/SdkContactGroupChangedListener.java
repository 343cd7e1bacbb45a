/*
 * The single enum constant receives group and member events. It updates the local database through
 * the current user's GroupOperator, then calls each observer registered in MyGroups. When a
 * database write fails, the error is logged and the observers are still called. The operator is
 * looked up again on every event, and the observer lists are copied before iteration, so an
 * observer can add or remove listeners inside a callback without a
 * ConcurrentModificationException.
 */
package nd.sdp.android.im.contact.group;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * Applies group notifications from the server to the local store and tells the observers of
 * MyGroups.
 */
public enum SdkContactGroupChangedListener {
    INSTANCE;

    private static final String TAG = "SdkContactGroupChanged";

    /**
     * Fetched per call rather than kept in a field, so a change of the current user takes effect
     * on the next event.
     */
    private GroupOperator operator() {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    private List<IGroupChangedObserver> groupObservers() {
        return new ArrayList<IGroupChangedObserver>(MyGroups.getInstance().groupChangedListeners);
    }

    private List<IGroupMemberChangedObserver> memberObservers() {
        return new ArrayList<IGroupMemberChangedObserver>(MyGroups.getInstance().groupMemberChangedListeners);
    }

    /**
     * Builds the group straight from the pushed fields with no network request, then stores and
     * announces it the same way as the gid-only overload.
     */
    public void onAddGroup(String convId, String ownerUri, long createTime, long gid, String gname, int tag, String gno,
                           String introduction, String fullSequencer, String simpleSequencer, int msgPolicy) {
        Group group = new Group(gid, gname);
        group.setConvid(convId);
        group.setGroupNumber(gno);
        group.setTag(tag);
        group.setSequencelv(fullSequencer);
        group.setSeqlv(simpleSequencer);
        group.setMyPolicy(msgPolicy);
        addGroup(group);
    }

    /**
     * Fetches the group from the server; when that returns null, nothing is stored and no observer
     * is told.
     */
    public void onAddGroup(long gid) {
        Group group = operator().getGroupFromNet(gid);
        if (group != null) {
            addGroup(group);
        }
    }

    /**
     * Observers are called even when the save failed, so they may be told of a group that the
     * database doesn't hold.
     */
    private void addGroup(Group group) {
        try {
            operator().dbSaveGroup(group);
        } catch (DbException e) {
            Log.e(TAG, "save group", e);
        }
        for (IGroupChangedObserver observer : groupObservers()) {
            observer.onAddGroup(group);
        }
    }

    public void onRemoveGroup(long gid) {
        try {
            operator().dbDeleteGroup(gid);
        } catch (DbException e) {
            Log.e(TAG, "delete group", e);
        }
        for (IGroupChangedObserver observer : groupObservers()) {
            observer.onRemoveGroup(gid);
        }
    }

    /** The group's info changed on the server: it is fetched again and stored. */
    public void onGroupInfoChange(long gid, String info) {
        Group group = operator().getGroupFromNet(gid);
        // A failed fetch ends here, so the observers never hear of this change.
        if (group == null) {
            return;
        }
        try {
            operator().dbSaveGroup(group);
        } catch (DbException e) {
            Log.e(TAG, "save group", e);
        }
        // Observers get the refreshed group plus a one-entry map under info. For example, a call
        // from onGroupIconChange gives {info=avatar}.
        Map<String, Object> keyValue = new HashMap<String, Object>();
        keyValue.put("info", info);
        for (IGroupChangedObserver observer : groupObservers()) {
            observer.onGroupInfoChange(group, keyValue);
        }
    }

    /**
     * The gid arrives as a string; a non-numeric value is logged and the event is dropped.
     */
    public void onGroupIconChange(String gid) {
        try {
            onGroupInfoChange(Long.parseLong(gid), "avatar");
        } catch (NumberFormatException e) {
            Log.e(TAG, "bad gid " + gid, e);
        }
    }

    /**
     * Members are read from the local database only. A uri not stored there yet is left out, so
     * observers can get fewer members than uris, even an empty list.
     */
    public void onAddGroupMember(long gid, List<String> uris) {
        List<GroupMember> members = new ArrayList<GroupMember>();
        for (String uri : uris) {
            GroupMember member = operator().dbGetGroupMemberByUri(gid, uri);
            if (member != null) {
                members.add(member);
            }
        }
        for (IGroupMemberChangedObserver observer : memberObservers()) {
            observer.onAddGroupMember(gid, members);
        }
    }

    /**
     * Each member is deleted separately, so one failed delete doesn't stop the rest; observers
     * still get the full uris list.
     */
    public void onRemoveGroupMember(long gid, ArrayList<String> uris) {
        for (String uri : uris) {
            try {
                operator().dbDeleteGroupMember(gid, uri);
            } catch (DbException e) {
                Log.e(TAG, "delete member", e);
            }
        }
        for (IGroupMemberChangedObserver observer : memberObservers()) {
            observer.onRemoveGroupMember(gid, uris);
        }
    }

    public void onGroupMemberQuit(long gid, String uri) {
        try {
            operator().dbDeleteGroupMember(gid, uri);
        } catch (DbException e) {
            Log.e(TAG, "delete member", e);
        }
        for (IGroupMemberChangedObserver observer : memberObservers()) {
            observer.onGroupMemberQuit(gid, uri);
        }
    }

    /**
     * Only forwards the change to the observers; the stored members are not touched here.
     */
    public void onGroupMemberRoleChange(long gid, ArrayList<String> uris, GroupMemberRole role) {
        for (IGroupMemberChangedObserver observer : memberObservers()) {
            observer.onGroupMemberRoleChange(gid, uris, role);
        }
    }

    /**
     * member is null when the accepted invitee isn't in the local database yet, and it is passed
     * on as it is.
     */
    public void onInviteGroupMemberAccept(long gid, String uri) {
        GroupMember member = operator().dbGetGroupMemberByUri(gid, uri);
        for (IGroupMemberChangedObserver observer : memberObservers()) {
            observer.onInviteGroupMemberAccept(gid, member);
        }
    }
}
