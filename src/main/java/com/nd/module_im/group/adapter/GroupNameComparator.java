/*
 * Orders groups by the adapter's sort keys, leaving the comparison of the two key strings to
 * NameComparator; the raw Comparator type is why compare casts both arguments to Group.
 */
package com.nd.module_im.group.adapter;

import com.nd.module_im.group.util.NameComparator;

import java.util.Comparator;

import nd.sdp.android.im.sdk.group.Group;

class GroupNameComparator implements Comparator
{
    final GroupListAdapter adapter;
    final NameComparator sorter;

    GroupNameComparator(GroupListAdapter adapter, NameComparator sorter)
    {
        this.adapter = adapter;
        this.sorter = sorter;
    }

    public int compareGroups(Group lhs, Group rhs)
    {
        return sorter.compareName(adapter.getSortKey(lhs), adapter.getSortKey(rhs));
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareGroups((Group) lhs, (Group) rhs);
    }
}
