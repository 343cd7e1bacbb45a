/*
 * Uses a group's own group name as its display name, returning null for a null group so the caches
 * treat it as having no name.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组显示名获取实现
 *
 */

public class GroupDisplayNameImpl implements IContactDisplayName<Group> {
    public GroupDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(Group group) {
        return null == group ? null : group.getGroupName();
    }
}
