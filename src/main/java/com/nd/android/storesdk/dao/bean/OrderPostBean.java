/*
 * Serializable body for one order line, written by Jackson under snake_case keys. The
 * three-argument constructor fills goods, sku and quantity. The five-argument one chains to it and
 * adds the receiver and remark. Fields have getters only, so they are set once, at construction.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One line of an order request: goods, sku and quantity; a gift line also names the receiver and
 * a remark.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderPostBean implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private String skuId;

    /**
     * A primitive int is never null, so NON_NULL never drops it; an unset quantity is written as
     * 0.
     */
    @JsonProperty("quantity")
    private int quantity;

    /**
     * Stays null when the three-argument constructor is used, and NON_NULL then leaves the key out
     * of the JSON.
     */
    @JsonProperty("receiver_uid")
    private String receiverUid;

    @JsonProperty("remark")
    private String remark;

    public OrderPostBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrderPostBean(String goodsId, String skuId, int quantity) {
        // Chains to the no-argument constructor so its body runs on this path too.
        this();
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.quantity = quantity;
    }

    public OrderPostBean(String goodsId, String skuId, int quantity, String receiverUid, String remark) {
        // Reuses the three-argument constructor for the shared fields, then sets only the
        // gift-specific ones.
        this(goodsId, skuId, quantity);
        this.receiverUid = receiverUid;
        this.remark = remark;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public String getRemark() {
        return remark;
    }
}
