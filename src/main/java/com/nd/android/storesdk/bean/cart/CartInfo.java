/*
 * Pairs one goods summary with a quantity, bound by Jackson from the goods_info and quantity keys;
 * the nested object is filled through its own class's mapping.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CartInfo  implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("goods_info")
    private GoodsSummaryInfo goodsInfo;

    /**
     * An absent quantity key leaves 0, and no lower or upper bound is enforced.
     */
    @JsonProperty("quantity")
    private int quantity;

    public CartInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GoodsSummaryInfo getGoodsInfo()
    {
        return this.goodsInfo;
    }

    public int getQuantity()
    {
        return this.quantity;
    }

    public void setGoodsInfo(GoodsSummaryInfo goodsInfo)
    {
        this.goodsInfo = goodsInfo;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }
}
