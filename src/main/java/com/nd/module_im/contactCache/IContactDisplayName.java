package com.nd.module_im.contactCache;

/**
 * Display name of a contact.
 */
public interface IContactDisplayName<T> {
    CharSequence getDisplayName(T contact);
}
