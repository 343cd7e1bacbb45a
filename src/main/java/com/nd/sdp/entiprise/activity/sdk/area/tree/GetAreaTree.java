/*
 * Fetches the area tree rooted at one area id, which the constructor fixes. get passes that id
 * under the key "area_id", the same name as the placeholder in the resource URI, and returns the
 * root AreaTreeNode.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class GetAreaTree extends RestDao<AreaTreeNode> {
    private final long mAreaId;

    public GetAreaTree(long areaId) {
        mAreaId = areaId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AreaTreeNode get() throws DaoException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("area_id", mAreaId);
        return super.get(params);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "areas/${area_id}/trees";
    }
}
