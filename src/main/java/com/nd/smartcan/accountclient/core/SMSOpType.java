package com.nd.smartcan.accountclient.core;

/**
 * Purpose of an SMS code: the opt_type value the UC server takes.
 */
public enum SMSOpType {
    REGISTER(0),
    RESETPWD(1),
    UPDATEMOBILE(2);

    public final int id;

    SMSOpType(int id) {
        this.id = id;
    }
}
