/*
 * Removes a user from the blacklist. The id goes to the base class as the object id, while the
 * resource URI is the bare blacklist collection.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 * @description: 从黑名单移除用户的Dao
 */
public class BlackListDeleteDao extends RestDao<Void>{
    public BlackListDeleteDao(String _objId) {
        super(_objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/blacklist";
    }
}
