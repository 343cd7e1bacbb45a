/*
 * Holds the reply to an order submission. Jackson fills the charge string, the order_id and an int
 * status from the annotated keys, and callers read them back through the getters.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderPostResult implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;
    @JsonProperty(value = "charge")
    private String charge;
    @JsonProperty(value = "order_id")
    private String orderId;
    @JsonProperty(value = "status")
    private int status;

    public OrderPostResult() {
        // Boolean.FALSE unboxes to false, so this never prints and status stays 0 until set.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCharge() {
        return charge;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
