/*
 * Request body holding a list of object ids, serialized by Jackson under the key "object_ids" and
 * posted by the object and object-level counter DAOs.
 */
package com.nd.android.cmtirt.dao.counter.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtObjectIds extends CmtIrtBaseType {
	private static final long serialVersionUID = 6751267460132039379L;
	
	/**
     * 对象id列表
     */
    @JsonProperty("object_ids")
    private List<String> mObjectIds;

    public CmtIrtObjectIds(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @JsonProperty("object_ids")
    public List<String> getObjectIds() {
        // Returns the stored list itself. The DAOs treat a null or empty list as no work and skip
        // the request.
        return mObjectIds;
    }

    @JsonProperty("object_ids")
    public void setObjectIds(List<String> mObjectIds) {
        this.mObjectIds = mObjectIds;
    }
}
