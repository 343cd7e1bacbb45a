/*
 * Pairs one counter type name with its integer value, as the JSON fields type and value; a list of
 * these sits under each CmtIrtObjectLevelCounter.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The counter of one level (type) of an object.
 */
public class CmtIrtObjectLevelCounterMap extends CmtIrtBaseType {
    @JsonProperty("type")
    private String type;
    /**
     * A plain int, so a missing value key leaves 0, which cannot be told apart from a real zero
     * count.
     */
    @JsonProperty("value")
    private int value;

    public CmtIrtObjectLevelCounterMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
