/*
 * Holds a goods sale strategy read from JSON. Jackson maps the snake_case keys onto the five
 * private int fields, and callers read them back through plain getters. The pattern field carries
 * one of the PATTERN_* codes, which run from 0 to 4 but are declared out of numeric order.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SaleStrategyInfo implements Serializable {
    /**
     * 正常购买
     */
    public static final int PATTERN_NORMAL = 0;

    /**
     * 重置购买
     */
    public static final int PATTERN_RESET_BUY= 2;

    /**
     * 重置库存
     */
    public static final  int PATTERN_RESET_NUM = 1;

    /**
     * 不重置购买
     */
    public static final int PATTERN_UN_RESET_BUY= 4;

    /**
     * 不重置库存
     */
    public static final  int PATTERN_UN_RESET_NUM = 3;
    /**
     * my_quantity, person_quantity and quantity are separate counts, and each int field reads as 0
     * when its key is absent from the JSON.
     */
    @JsonProperty("my_quantity")
    private int myQuantity;
    @JsonProperty("pattern")
    private int pattern;
    @JsonProperty("person_quantity")
    private int personQuantity;
    @JsonProperty("quantity")
    private int quantity;
    @JsonProperty("reset_time")
    private int resetTime;

    public SaleStrategyInfo() {
        // Boolean.FALSE unboxes to false, so the print never runs and construction leaves every
        // field at its default.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMyQuantity() {
        return myQuantity;
    }

    public int getPattern() {
        return pattern;
    }

    public int getPersonQuantity() {
        return personQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getResetTime() {
        return resetTime;
    }

    public void setMyQuantity(int myQuantity) {
        this.myQuantity = myQuantity;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setPersonQuantity(int personQuantity) {
        this.personQuantity = personQuantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setResetTime(int resetTime) {
        this.resetTime = resetTime;
    }

}
