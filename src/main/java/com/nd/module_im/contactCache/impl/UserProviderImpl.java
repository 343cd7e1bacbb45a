/*
 * Loads an account User by id for the contact cache and remembers ids that the account service
 * rejected, so that requests for them fail fast. getContact checks that negative cache first. It
 * then queries UCManager, retrying with an extra true argument if the first call finds nothing. A
 * missing user or a DaoException becomes a ContactProviderException.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.StringUtils;

public class UserProviderImpl implements IContactProvider<User> {
    /**
     * Holds ids that failed with status 400, and the key and the value are both the id. It is
     * built with 3000 and 86,400,000, which is one day in milliseconds.
     */
    protected final ExpiringLruCache<String, String> mUnExistUserCache = new ExpiringLruCache<String, String>(3000, 1000L * 60 * 60 * 24);



    public UserProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public User getContact(String contactId) throws ContactProviderException {
        if (mUnExistUserCache.get(contactId) != null) {
            throw new ContactProviderException("get user is null");
        }
        User user;
        try {
            user = UCManager.getInstance().getUserById(StringUtils.getLong(contactId), null);
            if (user == null) {
                user = UCManager.getInstance().getUserById(StringUtils.getLong(contactId), null, true);
            }
            if (user == null) {
                throw new ContactProviderException("get user is null");
            }
        } catch (DaoException e) {
            // Only status 400 is remembered. Other DAO errors, and a null user from both calls,
            // are tried again on the next request.
            if (e.getStatus().getCode() == 400) {
                mUnExistUserCache.put(contactId, contactId);
            }
            throw new ContactProviderException(e);
        }

        return user;
    }
}
