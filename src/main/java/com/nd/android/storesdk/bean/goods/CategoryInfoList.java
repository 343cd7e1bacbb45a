/*
 * Holds one page of goods categories read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.android.storesdk.bean.goods.CategoryInfo;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class CategoryInfoList extends BaseListBean {

    public CategoryInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when the response has no items key, since nothing initializes it.
     */
    @JsonProperty("items")
    private List<CategoryInfo> mItems;

    public List<CategoryInfo> getItems() {
        return mItems;
    }

    public void setItems(List<CategoryInfo> items) {
        mItems = items;
    }
}
