/*
 * Represents a department choice as an organisation id, a node id and a node name, moved to and
 * from a string map under org_id, node_id and node_name. initParam parses the ids from text,
 * isValid needs both ids to be non-zero, and toParam writes all three values back as strings.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamDepartment extends ClonableObject implements IParam {

    private final String orgIdKey = "org_id";
    private final String nodeIdKey = "node_id";
    private final String nodeNameKey = "node_name";

    private long orgId;
    private long nodeId;
    private String nodeName;

    public ParamDepartment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamDepartment that = (ParamDepartment) o;

        if (orgId != that.orgId) return false;
        if (nodeId != that.nodeId) return false;
        // Two departments are equal only when both ids match and the names match, with two null
        // names counting as equal.
        return nodeName != null ? nodeName.equals(that.nodeName) : that.nodeName == null;

    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getOrgId() {
        return orgId;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.RIGHT;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into an int by XOR of its high and low halves; for orgId 5 the high
        // half is 0, so the first term is 5.
        int result = (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + (int) (nodeId ^ (nodeId >>> 32));
        result = 31 * result + (nodeName != null ? nodeName.hashCode() : 0);
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {

        // Each key is applied only when present, so a partial map keeps the earlier values of the
        // missing fields.
        if (params.containsKey(orgIdKey)) {
            orgId = StringUtils.getLong(params.get(orgIdKey));
        }

        if (params.containsKey(nodeIdKey)) {
            nodeId = StringUtils.getLong(params.get(nodeIdKey));
        }

        if (params.containsKey(nodeNameKey)) {
            nodeName = params.get(nodeNameKey);
        }
    }

    @Override
    public boolean isValid() {
        // Both ids start at 0, so a department stays invalid until both have been set to non-zero
        // values, for example org 12 and node 0 is still invalid.
        return orgId != 0 && nodeId != 0;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();

        params.put(orgIdKey, String.valueOf(orgId));
        params.put(nodeIdKey, String.valueOf(nodeId));
        // nodeName may be null here; HashMap stores the null value under the key.
        params.put(nodeNameKey, nodeName);

        return  params;
    }
}
