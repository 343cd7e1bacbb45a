/*
 * Signals that a sync ended because its album was deleted. It carries the inherited progress
 * counts, and the cause constructor keeps the triggering error.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 相册已被删除, 同步终止
 */
public class AlbumSyncRemovedException extends AbstractSyncException {
    private static final long serialVersionUID = 1L;

    public AlbumSyncRemovedException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumSyncRemovedException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
