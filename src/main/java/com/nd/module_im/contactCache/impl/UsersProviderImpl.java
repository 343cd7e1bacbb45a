package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.IContactsProvider;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch user lookup: each uid is fetched on its own, and uids that cannot be fetched are left out
 * of the result.
 */
public class UsersProviderImpl implements IContactsProvider<User> {
    protected final IContactProvider<User> mContactProvider = new UserProviderImpl();

    public UsersProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<User> getContacts(String[] uIds) throws ContactProviderException {
        List<User> users = new ArrayList<User>();
        if (uIds == null) {
            return users;
        }
        for (String uid : uIds) {
            try {
                users.add(mContactProvider.getContact(uid));
            } catch (ContactProviderException e) {
                e.printStackTrace();
            }
        }
        return users;
    }
}
