/*
 * Implements IContactService with a new ContactDao for each default-contact fetch. The cache DAO
 * call only wraps extraKey in a new ContactCacheDao, with no request.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.dao.ContactCacheDao;
import com.nd.android.storesdk.dao.ContactDao;
import com.nd.android.storesdk.service.IContactService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class ContactService implements IContactService {

    public ContactService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContactInfo getDefaultContact() throws DaoException {
        return new ContactDao().getDefaultContact();
    }

    @Override
    public ContactCacheDao getContactCacheDao(String extraKey) {
        // Returns a new object on each call; callers that need to reuse a cache should keep the
        // returned DAO.
        return new ContactCacheDao(extraKey);
    }
}
