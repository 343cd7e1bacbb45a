/*
 * A Jackson-mapped response whose items array becomes a list of HotEarliestInfo, read and written
 * through plain accessors.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Earliest hot times per type.
 */
public class HotEarliestList extends BaseListBean {
    /**
     * Stays null when the JSON has no items key, since no default list is assigned.
     */
    @JsonProperty("items")
    private List<HotEarliestInfo> items;

    public HotEarliestList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<HotEarliestInfo> getItems() {
        return items;
    }

    public void setItems(List<HotEarliestInfo> items) {
        this.items = items;
    }
}
