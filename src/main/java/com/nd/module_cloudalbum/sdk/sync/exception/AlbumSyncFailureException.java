/*
 * Signals that an album sync failed. The inherited totalCount and successCount report how far the
 * sync got, and the cause constructor wraps the underlying error.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步失败
 */
public class AlbumSyncFailureException extends AbstractSyncException {
    private static final long serialVersionUID = 1L;

    public AlbumSyncFailureException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumSyncFailureException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
