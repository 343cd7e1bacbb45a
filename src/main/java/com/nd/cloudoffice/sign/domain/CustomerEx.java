package com.nd.cloudoffice.sign.domain;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Table of customers entered by hand (customer).
 */
public class CustomerEx extends BaseEx {

    public CustomerEx(Context context) {
        super(context, "customer");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
