package com.nd.im.module_tm.sdk.dao.entity;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The content-service session (session, path, expire_at) under which timed-message files are
 * uploaded and downloaded.
 */
public class TmSessionEntity extends CSSession {

    public TmSessionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
