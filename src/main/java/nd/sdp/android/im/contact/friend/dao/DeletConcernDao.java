/*
 * Deletes a concern. The constructor's argument goes to the base class as the object id, and the
 * URI names the concerns collection.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 * 删除关注
 *
 */
public class DeletConcernDao extends RestDao<Void> {
    public DeletConcernDao(String pUri) {
        super(pUri);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/concerns";
    }
}
