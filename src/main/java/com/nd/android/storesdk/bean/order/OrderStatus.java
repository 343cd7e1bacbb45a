/*
 * Jackson reads the pay_state key into an int, which stays 0 when the key is absent; the class is
 * serializable with a fixed version id.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Pay state of one order; 1 means paid.
 */
public class OrderStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("pay_state")
    private int payState;

    public OrderStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
