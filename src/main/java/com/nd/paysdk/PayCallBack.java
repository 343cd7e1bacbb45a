/*
 * Receives the end of a payment: the charge, its final state, an error code and a message.
 */
package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

public interface PayCallBack {
    void onComplete(ChargeInfo chargeInfo, PayState state, int errorCode, String msg);
}
