/*
 * Reads a group's join-request policy. The resource root is only the base URL, and get(groupId)
 * appends the group path and the request_policy suffix before issuing a GET that maps the reply to
 * ModelGroupJoinPolicy.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

public class GetJoinPolicyDao extends RestDao<ModelGroupJoinPolicy> {
    public GetJoinPolicyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.BASE_URL;
    }

    public ModelGroupJoinPolicy get(String groupId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        // For group id 7 the request goes to the base URL plus /groups/7/request_policy; the id is
        // appended as given, so a null id puts the text null into the path.
        sb.append("/groups/").append(groupId).append("/request_policy");
        return get(sb.toString(), null, ModelGroupJoinPolicy.class);
    }
}
