/*
 * Reads the friend group list from the tags collection. The URI is fixed, with no paging or
 * filter, and the result is typed as GetFriendGroupResult.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;

/**
 * @description: 获取好友分组列表
 */
public class FriendGroupListDao extends RestDao<GetFriendGroupResult> {

    public FriendGroupListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/tags";
    }

}
