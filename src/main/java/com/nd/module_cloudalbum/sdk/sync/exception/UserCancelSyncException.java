/*
 * Signals that the user cancelled the sync. The inherited totalCount and successCount hold the
 * progress reached, and a cause may be attached.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户取消同步
 */
public class UserCancelSyncException extends AbstractSyncException {
    private static final long serialVersionUID = 1L;

    public UserCancelSyncException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserCancelSyncException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
