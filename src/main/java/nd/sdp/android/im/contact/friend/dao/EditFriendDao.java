/*
 * Edits one friend record, whose id goes to the base class as the object id. The resource URI is
 * the friends collection with no query.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * @description: 编辑联系人（备注，标签，黑名单的dao）(可扩展到通用的如标签管理):Patch方法
 */
public class EditFriendDao extends RestDao<Friend> {

    public EditFriendDao(String _objId) {
        super(_objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/friends";
    }
}
