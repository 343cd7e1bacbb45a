/*
 * Places a join order for a group by posting a JoinOrder body to the base URL plus
 * /groups/{id}/request_orders and mapping the reply to JoinOrderInfo. Unlike the per-group DAOs,
 * the group id is an argument of each post call, so no state is kept between calls.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;

public class PostJoinOrderDao extends RestDao<JoinOrderInfo> {
    public PostJoinOrderDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.BASE_URL;
    }

    public JoinOrderInfo post(String groupId, JoinOrder joinOrder) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups/").append(groupId).append("/request_orders");
        return post(sb.toString(), joinOrder, null, JoinOrderInfo.class);
    }
}
