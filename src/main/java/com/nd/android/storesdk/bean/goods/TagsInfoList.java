/*
 * Holds one page of goods tags read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class TagsInfoList extends BaseListBean {

    public TagsInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when the response has no items key, since nothing initializes it.
     */
    @JsonProperty("items")
    private List<GoodsTagInfo> mItems;

    public List<GoodsTagInfo> getItems() {
        return mItems;
    }

    public void setItems(List<GoodsTagInfo> items) {
        mItems = items;
    }
}
