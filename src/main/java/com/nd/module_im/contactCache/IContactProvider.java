package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.exception.ContactProviderException;

/**
 * Synchronous lookup of one contact.
 */
public interface IContactProvider<T> {
    @NonNull
    T getContact(String contactId) throws ContactProviderException;
}
