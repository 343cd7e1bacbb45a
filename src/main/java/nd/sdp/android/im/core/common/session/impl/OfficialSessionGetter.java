/*
 * Session getter for official accounts. fetchSession parses the session id as a long account id
 * and asks OfficialAccountHttpCom for that account's session.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.core.OfficialAccountHttpCom;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * Upload session of an official account, by its id.
 */
public class OfficialSessionGetter extends AbstractSessionGetter {

    public OfficialSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession fetchSession(String sessionId) {
        try {
            // Long.parseLong runs before any request, so a non-numeric id such as "abc" fails here
            // and never reaches the server.
            return OfficialAccountHttpCom.getInstance().getOfficialAccountSession(Long.parseLong(sessionId));
        } catch (ResourceException e) {
            Log.e("OfficialSessionGetter", "session of " + sessionId, e);
            return null;
        } catch (NumberFormatException e) {
            Log.e("OfficialSessionGetter", "bad id " + sessionId, e);
            return null;
        }
    }
}
