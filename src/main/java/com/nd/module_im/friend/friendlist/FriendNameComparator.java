/*
 * Orders Friend objects for FriendListAdapter.sortFriends by comparing the adapter's display names
 * with NameComparator.compareName. It is a raw Comparator, so both arguments must be Friend
 * instances, or the casts throw ClassCastException.
 */
package com.nd.module_im.friend.friendlist;

import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.sdk.friend.Friend;

class FriendNameComparator implements Comparator {
    final FriendListAdapter outer;
    final NameComparator collator;

    FriendNameComparator(FriendListAdapter adapter, NameComparator collator) {
        this.outer = adapter;
        this.collator = collator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ties and order follow compareName on the two display names, including the fallback to the
     * user id.
     */
    public int compareFriends(Friend left, Friend right) {
        return collator.compareName(outer.getDisplayName(left), outer.getDisplayName(right));
    }

    @Override
    public int compare(Object objectLeft, Object objectRight) {
        Friend left = (Friend) objectLeft;
        Friend right = (Friend) objectRight;

        return compareFriends(left, right);
    }
}
