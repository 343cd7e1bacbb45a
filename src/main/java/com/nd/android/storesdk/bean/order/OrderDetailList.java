/*
 * Holds one page of order details read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.android.storesdk.bean.order.OrderDetail;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class OrderDetailList extends BaseListBean {

    public OrderDetailList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when the response has no items key, since nothing initializes it.
     */
    @JsonProperty("items")
    private List<OrderDetail> mItems;

    public List<OrderDetail> getItems() {
        return mItems;
    }

    public void setItems(List<OrderDetail> items) {
        mItems = items;
    }
}
