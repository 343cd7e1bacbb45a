package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

/**
 * Praise counters of one object per level.
 */
public class CmtIrtObjectLevelCounter extends CmtIrtBaseType {
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("values")
    private Map<String,CmtIrtObjectCounter> values;

    public CmtIrtObjectLevelCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Map<String,CmtIrtObjectCounter> getValues() {
        return values;
    }

    public void setValues(Map<String,CmtIrtObjectCounter> values) {
        this.values = values;
    }
}
