/*
 * Holds a list of selected member URIs together with a role and a limit, and publishes each real
 * change to subscribers as a (code, uri) pair, with 1 for an addition and 2 for a removal.
 * addMember skips URIs already present and removeMember skips absent ones, so calls that change
 * nothing emit nothing.
 */
package com.nd.module_im.group.bean;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GroupMemberSelection {
    private GroupMemberRole role;
    private List<String> members;
    private int limit;
    /**
     * A PublishSubject does not replay, so subscribers only see changes made after they subscribe.
     */
    private PublishSubject<Pair<Integer, String>> changes;

    public GroupMemberSelection(GroupMemberRole role,List<String> members,int limit) {
        changes = PublishSubject.create();
        // Copies the caller's list so later edits to it do not reach this selection; duplicates in
        // the input list are kept as given.
        this.members = new ArrayList<>();
        this.role = role;
        this.members.addAll(members);
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<Integer, String>> observeChanges() {
        return changes;
    }

    public boolean hasMember(String uri) {
        return members.contains(uri);
    }

    public List<String> getMembers() {
        // Returns the live internal list, so editing it directly changes the selection without
        // emitting any change event.
        return members;
    }

    public void addMember(String uri) {
        if (!members.contains(uri)) {
            members.add(uri);
            // For example, adding "u1" to an empty selection gives [u1] and emits (1, "u1").
            changes.onNext(new Pair<>(1, uri));
        }
    }

    public GroupMemberRole getRole() {
        return role;
    }


    public void removeMember(String uri) {
        if (members.contains(uri)) {
            // remove(Object) drops only the first matching entry.
            members.remove(uri);
            changes.onNext(new Pair<>(2, uri));
        }
    }

    public int getLimit() {
        return limit;
    }
}
