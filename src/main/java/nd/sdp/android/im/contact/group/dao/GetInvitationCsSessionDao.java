/*
 * Requests a conversation session tied to one group's invitation by posting with no request object
 * to the group's invitation-session address and reading the reply as a CsSession. The group id
 * given at construction is the only input, and each getSession call rebuilds the address from it.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

public class GetInvitationCsSessionDao extends RestDao<CsSession> {
    private String groupId;

    public GetInvitationCsSessionDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For group id 42 the address becomes the base URL followed by
        // /groups/42/sessions/invitation.
        StringBuilder stringBuilder = new StringBuilder(GroupFactory.BASE_URL);
        stringBuilder.append("/groups/").append(groupId).append("/sessions/invitation");
        return stringBuilder.toString();
    }

    public CsSession getSession() throws DaoException {
        return post(getResourceUri(), null, null, CsSession.class);
    }
}
