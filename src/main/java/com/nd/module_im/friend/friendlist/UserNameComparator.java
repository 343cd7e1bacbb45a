/*
 * Adapts NameComparator to SortUtil's boolean ICompare for UserListAdapter.sortUsers, comparing
 * the adapter's display names for two User objects.
 */
package com.nd.module_im.friend.friendlist;

import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class UserNameComparator implements SortUtil.ICompare {
    final UserListAdapter outer;
    final NameComparator collator;

    UserNameComparator(UserListAdapter adapter, NameComparator collator) {
        this.outer = adapter;
        this.collator = collator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean compare(Object objectLeft, Object objectRight) {
        User left = (User) objectLeft;
        User right = (User) objectRight;

        // Returns true only when left sorts strictly before right. A negative compareName result
        // gives true, while 0 for equal names gives false.
        return collator.compareName(outer.getDisplayName(left), outer.getDisplayName(right)) < 0;
    }
}
