/*
 * Pulls concern changes for sync from the sync concerns path, starting at a given revision. The
 * page size is clamped to 20 to 200 before the query is built.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;

/**
 * 获取同步关注的信息
 *
 */
public class GetConcernSynDao extends RestDao<ConcernSynResult> {

    public GetConcernSynDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * A negative revision becomes 0, a size below 20 rises to 20, and a size above 200 falls to
     * 200.
     */
    public ConcernSynResult get(long revision, long requestedSize) throws DaoException {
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
        
        // Revision 7 with size 30 gives "/sync/concerns?rev=7&$limit=30", with both values
        // unchanged.
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?rev=").append(revision);
        uri.append("&$limit=").append(requestedSize);

        return this.get(uri.toString(), null, ConcernSynResult.class);
    }
    
    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/sync/concerns";
    }
}
