/*
 * Reads, accepts and modifies the current user's invitation to one group, always against the base
 * URL plus /groups/{id}/invitation, built from the id given at construction. get reads the
 * invitation, accept posts to the actions/accept sub-path without a body and discards the reply,
 * and modify sends a PATCH through a ClientResource of its own.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

public class GroupInvitationDao extends RestDao<Invitation> {
    private String groupId;

    public GroupInvitationDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void accept() throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The accept action hangs off the invitation address, giving the base URL plus
        // /groups/{id}/invitation/actions/accept.
        sb.append("/actions/accept");
        post(sb.toString(), null, null, Void.class);
    }

    public Invitation get() throws DaoException {
        return get(getResourceUri(), null, Invitation.class);
    }

    /**
     * 修改用户邀请信息 (接受/拒绝)
     *
     * @param param
     * @return
     */
    public Invitation modify(ModifyInvitationParam param) throws DaoException {
        String url = getResourceUri();
        // The PATCH is sent through a ClientResource built here, so the contact header is attached
        // to it explicitly before the call.
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);
        try {
            return resource.patch(param, Invitation.class);
        } catch (ResourceException e) {
            // Wrapping the ResourceException means callers see the same DaoException type from
            // modify as from get and accept.
            throw new DaoException(e);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder stringBuilder = new StringBuilder(GroupFactory.BASE_URL);
        stringBuilder.append("/groups/").append(groupId).append("/invitation");
        return stringBuilder.toString();
    }


}
