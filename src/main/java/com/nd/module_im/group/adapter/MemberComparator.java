/*
 * Orders group members by display name. Each member goes through the owner's getDisplayName2, so
 * an empty name falls back to the uri, and the two strings are compared with
 * NameComparator.compareName. As a raw Comparator it casts both arguments, so any element that is
 * not a GroupMember throws ClassCastException.
 */
package com.nd.module_im.group.adapter;

import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.group.GroupMember;

class MemberComparator implements Comparator {
    final GroupMemberAdapter owner;
    final NameComparator comparator;

    MemberComparator(GroupMemberAdapter owner, NameComparator comparator) {
        this.owner = owner;
        this.comparator = comparator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int compareDisplayNames(GroupMember friend, GroupMember friend2) {
        return comparator.compareName(owner.getDisplayName2(friend), owner.getDisplayName2(friend2));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDisplayNames((GroupMember) lhs, (GroupMember) rhs);
    }
}
