/*
 * Carries one amount entry of an order together with its currency, and OrderDetail holds a list of
 * these as its total. Jackson fills the doubles and the currency string from the keys named in the
 * annotations. The amounts are plain doubles, so no rounding or summing is done here, and a
 * missing key reads as 0.0.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderAmountInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("amount")
    private double amount;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("goods_amount")
    private double goodsAmount;
    @JsonProperty("new_goods_amount")
    private double newGoodsAmount;
    @JsonProperty("save_amount")
    private double saveAmount;

    public OrderAmountInfo() {
        // The condition unboxes to false, so nothing prints and the fields keep their defaults
        // until Jackson or a setter fills them.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public double getNewGoodsAmount() {
        return newGoodsAmount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setNewGoodsAmount(double newGoodsAmount) {
        this.newGoodsAmount = newGoodsAmount;
    }

    public void setSaveAmount(double saveAmount) {
        this.saveAmount = saveAmount;
    }

}
