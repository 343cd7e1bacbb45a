/*
 * Targets one friend request, identified by the object id given at construction, and approves it
 * through a PATCH.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 * @title 通过好友请求Dao
 */
public class ApprovalFriendRequestDao extends RestDao<FriendRequest> {

    public ApprovalFriendRequestDao(String objId) {
        super(objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The approval query value stays as the literal ${approval} text; nothing in this class
        // fills it in.
        return FriendFactory.BASE_URL + "/requests/" + getObjId() + "?approval=${approval}";
    }

    @Override
    public <R> R patch(Map<String, Object> params, Map<String, Object> headers, Class<R> clazz) throws DaoException
    {
        // Passes the built URI to the URI-taking patch overload, so the request goes to this
        // request's own path.
        return super.patch(getResourceUri(), params, headers, clazz);
    }
}
