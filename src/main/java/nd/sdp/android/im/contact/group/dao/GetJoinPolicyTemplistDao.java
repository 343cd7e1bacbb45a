/*
 * Pages through the list of join-policy templates with one GET per call, mapping each reply to a
 * JoinPolicyTempList.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;

public class GetJoinPolicyTemplistDao extends RestDao<JoinPolicyTempList> {
    public GetJoinPolicyTemplistDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.BASE_URL;
    }

    public JoinPolicyTempList get(int page, int page_size) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/request/policy_templates");
        // The page argument is sent unchanged as $offset and page_size as $limit, so page 2 with
        // size 20 yields ?$offset=2&$limit=20; no conversion from page number to item offset
        // happens here.
        sb.append("?$offset=").append(page);
        sb.append("&$limit=").append(page_size);
        return get(sb.toString(), null, JoinPolicyTempList.class);
    }

}
