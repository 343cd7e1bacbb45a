/*
 * Converts the SDK's CsSession into the edit widget's CSSession by copying the expiry, path and
 * session, for use as the map step of loadJoinSession. call is the raw Func1 entry point and casts
 * its argument, so any input other than a CsSession throws ClassCastException.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.functions.Func1;

class CsSessionMapper implements Func1 {

    final GroupVerificationPresenter presenter;

    CsSessionMapper(GroupVerificationPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CSSession map(CsSession csSession) {
        CSSession session = new CSSession();
        session.setExpireAt(csSession.getExpireAt());
        session.setPath(csSession.getPath());
        session.setSession(csSession.getSession());
        return session;
    }

    @Override
    public Object call(Object o) {
        return map((CsSession) o);
    }
}
