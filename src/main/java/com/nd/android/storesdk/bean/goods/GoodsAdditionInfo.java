/*
 * Holds extra per-item data for a goods entry, filled from JSON by Jackson: price, currency and
 * currency code, inventory count, payment type and show_volume. The fields carry an m prefix,
 * while the JSON keys and accessor names drop it. The @JsonProperty annotations carry that
 * mapping.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class GoodsAdditionInfo implements Serializable {

    /**
     * Fixes the serialization identity; keep it unchanged while the fields stay compatible.
     */
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("id")
    private String mId;

    /**
     * Price is a double, so values such as 0.1 are not stored exactly, and sums of several prices
     * can drift by small fractions.
     */
    @JsonProperty("price")
    private double mPrice;

    @JsonProperty("currency_code")
    private String mCurrencyCode;

    @JsonProperty("currency")
    private String mCurrency;

    @JsonProperty("inventory")
    private int mInventory;

    @JsonProperty("pay_type")
    private int mPayType;

    @JsonProperty("show_volume")
    private int mShowVolume;

    /**
     * Leaves mId and both currency strings null and the numbers zero; the guarded block never runs
     * because Boolean.FALSE unboxes to false.
     */
    public GoodsAdditionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public String getId() {
        return mId;
    }

    public int getInventory() {
        return mInventory;
    }

    public int getPayType() {
        return mPayType;
    }

    public double getPrice() {
        return mPrice;
    }

    public int getShowVolume() {
        return mShowVolume;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setCurrencyCode(String mCurrencyCode) {
        this.mCurrencyCode = mCurrencyCode;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setInventory(int mInventory) {
        this.mInventory = mInventory;
    }

    public void setPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public void setPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public void setShowVolume(int mShowVolume) {
        this.mShowVolume = mShowVolume;
    }
}
