/*
 * Deletes one friend request. The entry id goes to the base class as the object id, and the URI is
 * the requests path with a trailing slash.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 * @description: 删除好友请求Dao
 */
public class FriendRequestDeleteDao  extends RestDao<Void> {

    public FriendRequestDeleteDao(String _entryId) {
        super(_entryId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/requests/";
    }
}
