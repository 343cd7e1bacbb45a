/*
 * Jackson bean for one page of after-sale records. The JSON items array binds to mItems, and
 * anything else comes from BaseListBean.
 */
package com.nd.android.aftersalesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.common.BaseListBean;
import java.util.List;
import com.nd.sdp.imapp.fix.Hack;

public class AfterSaleList extends BaseListBean {

    public AfterSaleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The annotation lets Jackson bind the private field directly. When the JSON has no items, the
     * field stays null and getItems returns null.
     */
    @JsonProperty("items")
    private List<AfterSaleInfo> mItems;

    public List<AfterSaleInfo> getItems() {
        return mItems;
    }

    public void setItems(List<AfterSaleInfo> items) {
        mItems = items;
    }
}
