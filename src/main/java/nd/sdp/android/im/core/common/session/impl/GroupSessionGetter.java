/*
 * Session getter for groups. fetchSession maps the conversation id to a group in the user's own
 * group list, then asks EntityGroupCom for the file session of that group's gid.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * Upload session of a group's shared files, by the group's conversation id.
 */
public class GroupSessionGetter extends AbstractSessionGetter {

    public GroupSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    ISession fetchSession(String sessionId) {
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(sessionId);
        // A conversation that is not among the user's groups gives null without any server call.
        if (group == null) {
            Log.w("GroupSessionGetter", "no group for " + sessionId);
            return null;
        }
        // The gid is passed as its decimal string, so gid 1001 becomes "1001".
        return EntityGroupCom.getGroupFileSessionByGid(String.valueOf(group.getGid()));
    }
}
