/*
 * Edits friend groups under the tags collection, with or without a group id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendGroupName;

/**
 * 编辑分组信息
 */
public class EditFriendGroupDao extends RestDao<FriendGroupName> {
    
    /**
     * Without an id, the DAO addresses the tags collection with no object id.
     */
    public EditFriendGroupDao() {
        super();
    }

    /**
     * The numeric group id becomes the object id as its decimal string, so 42 becomes "42".
     */
    public EditFriendGroupDao(final long id) {
        super(String.valueOf(id));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/tags";
    }
}
