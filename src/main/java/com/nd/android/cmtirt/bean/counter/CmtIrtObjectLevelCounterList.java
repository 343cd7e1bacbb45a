/*
 * Wraps the level counters of several objects under the JSON key items, one
 * CmtIrtObjectLevelCounter per object; ICmtIrtCounterService.getObjectLevelCounterList returns
 * this shape.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Level counters of several objects.
 */
public class CmtIrtObjectLevelCounterList extends CmtIrtBaseType {
    /**
     * Null, not empty, when the JSON carries no items key.
     */
    @JsonProperty("items")
    private List<CmtIrtObjectLevelCounter> items;

    public CmtIrtObjectLevelCounterList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CmtIrtObjectLevelCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectLevelCounter> items) {
        this.items = items;
    }
}
