/*
 * Gson model of one charge: the pay channel name and that channel's pay parameters as a single
 * string.
 */
package com.nd.paysdk.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class ChargeInfo {
    @SerializedName("channel")
    private String channel;
    @SerializedName("pay_params")
    private String payParams;

    public ChargeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getPayParams() {
        return payParams;
    }

    /**
     * Only payParams can be replaced after parsing; channel stays as read.
     */
    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
