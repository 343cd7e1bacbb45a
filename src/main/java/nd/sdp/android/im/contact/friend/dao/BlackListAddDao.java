/*
 * Adds users to the blacklist by addressing the blacklist collection under the friend service base
 * URL, with no object id or query in the URI.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.BlackListUser;

/**
 * 将用户加入黑名单的Dao
 */
public class BlackListAddDao extends RestDao<BlackListUser> {

    public BlackListAddDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/blacklist";
    }

}
