/*
 * Checked exception a contact provider throws when it cannot return a contact; the caches either
 * pass it on or wrap it.
 */
package com.nd.module_im.contactCache.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 联系人提供异常
 *
 */

public class ContactProviderException extends Exception {

    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
