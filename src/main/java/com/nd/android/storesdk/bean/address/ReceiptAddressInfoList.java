/*
 * Holds one page of receipt addresses read by Jackson, adding the items array to what BaseListBean
 * carries.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.BaseListBean;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class ReceiptAddressInfoList extends BaseListBean {

    public ReceiptAddressInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null when the response has no items key, since nothing initializes it.
     */
    @JsonProperty("items")
    private List<ReceiptAddressInfo> mItems;

    public List<ReceiptAddressInfo> getItems() {
        return mItems;
    }

    public void setItems(List<ReceiptAddressInfo> items) {
        mItems = items;
    }
}
