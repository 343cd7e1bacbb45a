/*
 * Checked exception carrying only an integer error code, which callers read through getErrCode; no
 * message is set.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

public final class ErrorParamException extends Exception {

    private int miErrCode;

    public ErrorParamException(int iErrCode) {

        miErrCode = iErrCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getErrCode() {
        return miErrCode;
    }
}
