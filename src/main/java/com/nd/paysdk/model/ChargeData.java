/*
 * Gson model of the charge response: an error code, a message and the charge whose channel and pay
 * params drive the payment.
 */
package com.nd.paysdk.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class ChargeData {
    /**
     * The JSON keys differ from the field names; Gson maps them through SerializedName.
     */
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("msg")
    private String msg;
    @SerializedName("charge")
    private ChargeInfo mChargeInfo;

    public ChargeData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public ChargeInfo getmChargeInfo() {
        return mChargeInfo;
    }
}
