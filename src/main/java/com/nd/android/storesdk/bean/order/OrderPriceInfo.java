/*
 * One priced entry for an order line, used in OrderGoodsInfo's price list. It pairs a currency
 * with the price and new_price values as plain doubles, filled by Jackson from the annotated keys.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderPriceInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("currency")
    private String currency;
    @JsonProperty("new_price")
    private double newPrice;
    @JsonProperty("price")
    private double price;

    public OrderPriceInfo() {
        // The branch cannot run since Boolean.FALSE unboxes to false, and both prices stay 0.0
        // until set.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
