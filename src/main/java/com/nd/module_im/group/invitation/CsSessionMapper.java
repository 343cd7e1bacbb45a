/*
 * Converts an SDK upload session into the edit widget's session object by copying its expiry, path
 * and session string one field at a time, for use as an Rx mapping step.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.functions.Func1;

/**
 * csSession 类型转换器
 */
class CsSessionMapper implements Func1<CsSession, CSSession> {

    final GroupInvitationEditActivity activity;

    CsSessionMapper(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CSSession call(CsSession session) {
        // Each call builds a fresh target object and copies only these three values from the
        // source.
        CSSession csSession = new CSSession();
        csSession.setExpireAt(session.getExpireAt());
        csSession.setPath(session.getPath());
        csSession.setSession(session.getSession());
        return csSession;
    }
}
