/*
 * Fetches sync revision info from the sync revisions path. The request can be narrowed by one of
 * four filter names exposed as constants.
 */
package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;

/**
 * @description: 获取联系人同步revision
 */
public class GetFriendSynRevisionDao extends RestDao<FriendSynRevison> {
    /**
     * Only these four exact strings are accepted as filters.
     */
    public static final String FILTER_TAG = "tag";
    public static final String FILTER_FRIEND = "friend";
    public static final String FILTER_BLACKLIST = "blacklist";
    public static final String FILTER_REQUEST = "request";

    public GetFriendSynRevisionDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param filterStr filter
     * @return FriendSynRevison
     * @throws DaoException
     */
    public FriendSynRevison get(String filterStr) throws DaoException {
        
        StringBuilder uri = new StringBuilder(getResourceUri());
        // Any other value is dropped and the request goes out without a filter, including null, an
        // empty string or a case variant such as "Tag". "friend" gives
        // "/sync/revisions?filter=friend".
        if (!TextUtils.isEmpty(filterStr) && 
                (filterStr.equals(FILTER_TAG)
                 || filterStr.equals(FILTER_FRIEND)
                 || filterStr.equals(FILTER_BLACKLIST)
                 || filterStr.equals(FILTER_REQUEST))) {
            uri.append("?filter=").append(filterStr);
        }
            
        return this.get(uri.toString(), null, FriendSynRevison.class);
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/sync/revisions";
    }
}
