/*
 * Holds the sizes and expiry shared by the contact caches, with a name-cache capacity and a
 * contact-cache capacity for each contact kind.
 */
package com.nd.module_im.contactCache;

public final class ContactCacheConst {
    public ContactCacheConst() {
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which fits in an int.
     */
    public static final int CONTACT_EXPIRE_TIME = 24 * 60 * 60 * 1000;// 24hr

    public static final int CONTACT_USER_NAME_CACHE_SIZE = 3000;
    public static final int CONTACT_USER_CACHE_SIZE = 3000;
    public static final int CONTACT_GROUP_NAME_CACHE_SIZE = 300;
    public static final int CONTACT_GROUP_CACHE_SIZE = 300;

    public static final int CONTACT_PSP_NAME_CACHE_SIZE = 100;
    public static final int CONTACT_PSP_CACHE_SIZE = 100;
    public static final int CONTACT_AGENT_NAME_CACHE_SIZE = 100;
    public static final int CONTACT_AGENT_CACHE_SIZE = 100;
}
