/*
 * Holds one page of cart entries read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.common.BaseListBean;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class CartList extends BaseListBean {

    public CartList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the response lacks an items key, as the field has no initial value.
     */
    @JsonProperty("items")
    private List<CartInfo> mItems;

    public List<CartInfo> getItems() {
        return mItems;
    }

    public void setItems(List<CartInfo> items) {
        mItems = items;
    }
}
