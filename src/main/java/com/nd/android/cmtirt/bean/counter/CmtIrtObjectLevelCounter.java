/*
 * Ties one object id to its list of per-type counter entries, each a CmtIrtObjectLevelCounterMap,
 * bound by Jackson to the JSON keys object_id and values.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Counters of one object per level (type), such as like and dislike.
 */
public class CmtIrtObjectLevelCounter extends CmtIrtBaseType {
    @JsonProperty("object_id")
    private String objectId;
    /**
     * One entry per type, held as given by the setter or Jackson; it stays null when the JSON
     * carries no values key.
     */
    @JsonProperty("values")
    private List<CmtIrtObjectLevelCounterMap> values;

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

    public List<CmtIrtObjectLevelCounterMap> getValues() {
        return values;
    }

    public void setValues(List<CmtIrtObjectLevelCounterMap> values) {
        this.values = values;
    }
}
