/*
 * Reads friend groups from the same tags URI and result type as FriendGroupListDao, with no paging
 * or filter in the URI.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;

/**
 * 获取好友分组
 */
public class FriendGroupsDao extends RestDao<GetFriendGroupResult> {

    public FriendGroupsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/tags";
    }

}
