package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

/**
 * Level counters keyed by object id.
 */
public class CmtIrtObjectLevelCounterMap extends CmtIrtBaseType {
    @JsonProperty("items")
    private Map<String,CmtIrtObjectLevelCounter> items;

    public CmtIrtObjectLevelCounterMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String,CmtIrtObjectLevelCounter> getItems() {
        return items;
    }

    public void setItems(Map<String,CmtIrtObjectLevelCounter> items) {
        this.items = items;
    }
}
