/*
 * Fetches one join-policy template by its id from the templates address under the base URL. Both
 * public methods build the same address: get maps the reply to ModelGroupJoinPolicy, while
 * getInString asks for the raw String and leaves parsing to the caller.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

public class GetJoinPolicyTempDao extends RestDao<ModelGroupJoinPolicy> {
    public GetJoinPolicyTempDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.BASE_URL;
    }

    public ModelGroupJoinPolicy get(String temp_id) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/request/policy_templates");
        // The template id becomes the last path segment, so id 3 gives the base URL plus
        // /request/policy_templates/3.
        sb.append("/").append(temp_id);
        return get(sb.toString(), null, ModelGroupJoinPolicy.class);
    }

    public String getInString(String temp_id) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/request/policy_templates");
        sb.append("/").append(temp_id);
        return get(sb.toString(), null, String.class);
    }
}
