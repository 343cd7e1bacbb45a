/*
 * REST access object for adding a concern; its requests go to the concerns collection under the
 * shared friend service base URL.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.Uri;

/**
 * 新增关注
 *
 */
public class AddConcernDao extends RestDao<Uri> {

    public AddConcernDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {
        // No object id or query is added, so the request targets the collection itself.
        return FriendFactory.BASE_URL + "/concerns";
    }
}
