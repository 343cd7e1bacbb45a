/*
 * Holds one price entry bound by Jackson: a currency, new, old and VIP prices, and a pay type
 * code, with no conversion or comparison between them.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * removing a member changes it and makes earlier serialized forms unreadable.
 */
public class PriceInfo  implements Serializable {

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("new_price")
    private double newPrice;

    @JsonProperty("old_price")
    private double oldPrice;

    @JsonProperty("pay_type")
    private int payType;

    /**
     * Missing price keys leave 0.0; for example, a JSON object without vip_price yields
     * getVipPrice() == 0.0, the same as a sent zero.
     */
    @JsonProperty("vip_price")
    private double vipPrice;

    public PriceInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrency()
    {
        return this.currency;
    }

    public double getNewPrice()
    {
        return this.newPrice;
    }

    public double getOldPrice()
    {
        return this.oldPrice;
    }

    public int getPayType()
    {
        return this.payType;
    }

    public double getVipPrice()
    {
        return this.vipPrice;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public void setNewPrice(double newPrice)
    {
        this.newPrice = newPrice;
    }

    public void setOldPrice(double oldPrice)
    {
        this.oldPrice = oldPrice;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }

    public void setVipPrice(double vipPrice)
    {
        this.vipPrice = vipPrice;
    }
}
