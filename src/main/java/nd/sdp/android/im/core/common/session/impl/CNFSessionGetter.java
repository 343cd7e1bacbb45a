/*
 * Session getter for conferences. fetchSession treats the session id as an entity group id and
 * asks EntityGroupCom for that group's session.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * Upload session of a conference, by its entity group id.
 */
public class CNFSessionGetter extends AbstractSessionGetter {

    public CNFSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession fetchSession(String sessionId) {
        try {
            return EntityGroupCom.getSessionByGid(sessionId);
        } catch (ResourceException e) {
            Log.e("CNFSessionGetter", "session of " + sessionId, e);
            return null;
        }
    }
}
