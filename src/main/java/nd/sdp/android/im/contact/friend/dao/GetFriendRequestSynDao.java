/*
 * Pulls friend request changes for sync from the sync requests path, starting at a given revision.
 * The page size is bounded to 20 to 200.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;

/**
 * @description: 获取好友请求同步信息
 */
public class GetFriendRequestSynDao extends RestDao<FriendRequestSynResult> {
    public GetFriendRequestSynDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The minimum is checked before the maximum, and since 20 is below 200, no size can trip both
     * checks.
     */
    public FriendRequestSynResult get(long revision, long requestedSize) throws DaoException {
        long minLimit = 20;
        long maxLimit = 200;
        
        if (revision < 0) {
        	revision = 0;
        }

        if (requestedSize < minLimit) {
        	requestedSize = minLimit;
        }
        
        if (requestedSize > maxLimit) {
        	requestedSize = maxLimit;
        }
        
        // Revision 0 with size 0 gives "/sync/requests?rev=0&$limit=20".
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?rev=").append(revision);
        uri.append("&$limit=").append(requestedSize);

        return this.get(uri.toString(), null, FriendRequestSynResult.class);
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/sync/requests";
    }
}
