/*
 * Obtains a conversation session for a group's join requests by posting with no request object to
 * the base URL plus /groups/{id}/sessions/request and mapping the reply to a CsSession. It mirrors
 * GetInvitationCsSessionDao and differs only in the last path segment.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

public class GroupJoinSessionDao extends RestDao<CsSession> {
    private String groupId;

    public GroupJoinSessionDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder stringBuilder = new StringBuilder(GroupFactory.BASE_URL);
        stringBuilder.append("/groups/").append(groupId).append("/sessions/request");
        return stringBuilder.toString();
    }

    public CsSession getSession() throws DaoException {
        return post(getResourceUri(), null, null, CsSession.class);
    }
}
