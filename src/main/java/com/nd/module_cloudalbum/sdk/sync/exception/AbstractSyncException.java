package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the reasons a sync stops; carries how far the sync got.
 */
public abstract class AbstractSyncException extends Exception {
    private static final long serialVersionUID = 1L;

    public int totalCount;
    public int successCount;

    public AbstractSyncException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbstractSyncException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
