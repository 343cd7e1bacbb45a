/*
 * Declares a fetch of the default contact, which can throw DaoException, and a factory for a
 * contact cache DAO keyed by extraKey.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.dao.ContactCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 客服联系方式
 */
public interface IContactService {

    ContactInfo getDefaultContact() throws DaoException;

    ContactCacheDao getContactCacheDao(String extraKey);
}
