/*
 * Submits a request to join a group. post(JoinRequest) sends the request object as the body to the
 * base URL plus /groups/{id}/requests, using the id fixed at construction, and returns the
 * server's reply as a ResultUserReq.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

public class JoinRequestDao extends RestDao<ResultUserReq> {
    private String groupId;

    public JoinRequestDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(GroupFactory.BASE_URL);
        sb.append("/groups/").append(groupId).append("/requests");
        return sb.toString();
    }

    /**
     * This overload takes only the body; it hands off to the inherited four-argument post with the
     * built address and null for the remaining argument.
     */
    public ResultUserReq post(JoinRequest joinRequest) throws DaoException {
        return post(getResourceUri(), joinRequest, null, ResultUserReq.class);
    }
}
