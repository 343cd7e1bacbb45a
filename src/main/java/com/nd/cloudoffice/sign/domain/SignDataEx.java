/*
 * Binds the shared BaseEx table operations to the signInData table and adds nothing of its own.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Table of offline sign-ins (signInData).
 */
public class SignDataEx extends BaseEx {

    public SignDataEx(Context context) {
        super(context, "signInData");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
