/*
 * Changes a group's join-request policy by sending a PATCH with a ModelModifyGroupJoinPolicyParam
 * to the same request_policy address that GetJoinPolicyDao reads, and returns the updated
 * ModelGroupJoinPolicy. The group id is passed on each call rather than held, so one instance can
 * serve any group.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

public class ModifyJoinPolicyDao extends RestDao<ModelGroupJoinPolicy> {
    public ModifyJoinPolicyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.BASE_URL;
    }

    public ModelGroupJoinPolicy patch(String groupId, ModelModifyGroupJoinPolicyParam param) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups/").append(groupId).append("/request_policy");
        String url = sb.toString();

        // The PATCH goes through a ClientResource built for this one address, and the contact
        // header is added to it before sending; a failure comes back as a DaoException wrapping
        // the ResourceException.
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);

        try {
            return resource.patch(param, ModelGroupJoinPolicy.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }

    }
}
