/*
 * Checked exception that carries a failed lookup's cause together with the cache type and key it
 * was for, so a subscriber can tell which contact could not be loaded.
 */
package com.nd.module_im.contactCache.exception;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取联系人信息异常
 */

public class GetContactException extends Exception {

    private final String key;
    private final ContactCacheType type;

    public GetContactException(ContactCacheType type, String key, Throwable cause) {
        super(cause);
        this.type = type;
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public ContactCacheType getType() {
        return type;
    }

}
