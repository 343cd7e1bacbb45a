/*
 * Pulls friend changes for sync from the sync friends path, starting at a given revision. The page
 * size is clamped to 20 to 200 before the query is built.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;

/**
 * @description: 获取联系人
 */
public class GetFriendSynDao extends RestDao<FriendSynResult> {

    public GetFriendSynDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A negative revision becomes 0, and the size is raised to 20 or lowered to 200 when it falls
     * outside that range.
     */
    public FriendSynResult get(long revision, long requestedSize) throws DaoException {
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
        
        // Revision 12 with size 1000 gives "/sync/friends?rev=12&$limit=200".
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?rev=").append(revision);
        uri.append("&$limit=").append(requestedSize);

        return this.get(uri.toString(), null, FriendSynResult.class);
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/sync/friends";
    }
}
