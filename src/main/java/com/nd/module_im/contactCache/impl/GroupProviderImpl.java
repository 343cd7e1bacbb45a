/*
 * Resolves a group id string to a Group for the group cache, trying the locally stored group first
 * and calling getGroup only when that returns null.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组联系人提供
 *
 */

public class GroupProviderImpl implements IContactProvider<Group> {

    public GroupProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Group getContact(String id) throws ContactProviderException {
        // A non-numeric id makes Long.parseLong throw NumberFormatException, which is unchecked
        // and not wrapped in ContactProviderException.
        long gid = Long.parseLong(id);

        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        //本地群获取不到，就远程获取
        if (group == null) {
            group = _IMManager.instance.getMyGroups().getGroup(gid);
        }

        // A null result after both lookups becomes an exception, which keeps the @NonNull
        // contract.
        if (group == null) {
            throw new ContactProviderException("get group is null");
        }

        return group;
    }
}
