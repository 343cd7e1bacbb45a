/*
 * A Jackson-mapped response of IMicroblogHotService.getHotHistoryCountList; its items array is
 * exposed as a list of HotHistoryCount.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Numbers of hot microblogs per type since a time.
 */
public class HotHistoryCountList extends BaseListBean {
    /**
     * Null when the response lacks items, because nothing initialises it, so callers check before
     * iterating.
     */
    @JsonProperty("items")
    private List<HotHistoryCount> items;

    public HotHistoryCountList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<HotHistoryCount> getItems() {
        return items;
    }

    public void setItems(List<HotHistoryCount> items) {
        this.items = items;
    }
}
