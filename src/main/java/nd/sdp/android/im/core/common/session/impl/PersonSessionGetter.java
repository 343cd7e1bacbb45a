/*
 * Session getter for one-to-one chats. The session id is first resolved to a P2P entity group id
 * through EntityGroupManager, and that group's session is then fetched from EntityGroupCom.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * Upload session of a one-to-one conversation: the session of its entity group.
 */
public class PersonSessionGetter extends AbstractSessionGetter {

    public PersonSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession fetchSession(String sessionId) {
        // The resolution uses EntityGroupType.P2P with the conversation's session id, and the
        // server answer decides which entity group is used.
        String groupId = EntityGroupManager.getEntityGroupIdFromServer(EntityGroupType.P2P, sessionId);
        try {
            // A null or empty group id short-circuits to null, so no session request is made when
            // the conversation has no entity group.
            return groupId == null || groupId.length() == 0 ? null : EntityGroupCom.getSessionByGid(groupId);
        } catch (ResourceException e) {
            Log.e("PersonSessionGetter", "session of " + sessionId, e);
            return null;
        }
    }
}
