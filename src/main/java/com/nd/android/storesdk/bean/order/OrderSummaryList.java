/*
 * Holds one page of order summaries read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.android.storesdk.bean.order.OrderSummary;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class OrderSummaryList extends BaseListBean {

    public OrderSummaryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when the response has no items key, since nothing initializes it.
     */
    @JsonProperty("items")
    private List<OrderSummary> mItems;

    public List<OrderSummary> getItems() {
        return mItems;
    }

    public void setItems(List<OrderSummary> items) {
        mItems = items;
    }
}
