/*
 * Wraps a list of goods summaries together with a version string, both filled by Jackson from the
 * items and version keys. It extends BaseListBean.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GoodsSummaryList extends BaseListBean{

    @JsonProperty("version")
    private String mVersionID;

    @JsonProperty("items")
    private List<GoodsSummaryInfo> mItems;

    /**
     * Leaves mItems and mVersionID null until Jackson or a setter fills them; the guarded block
     * never executes.
     */
    public GoodsSummaryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the held list, not a copy; null when items was absent.
     */
    public List<GoodsSummaryInfo> getItems() {
        return mItems;
    }

    public String getVersionID() {
        return mVersionID;
    }

    public void setItems(List<GoodsSummaryInfo> mItems) {
        this.mItems = mItems;
    }

    public void setVersionID(String mVersionID) {
        this.mVersionID = mVersionID;
    }
}
