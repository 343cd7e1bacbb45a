/*
 * Carries one request's outcome: a result code, an optional error message and a typed payload, all
 * fixed at construction.
 */
package com.nd.android.syncdoc.sdk.confe;

import com.nd.sdp.imapp.fix.Hack;

public class ConfHttpResponse<T> {
    RESULT result;

    public enum RESULT {  OK, ERROR, CANCELED;
        RESULT() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    String errMsg;
    T resp;

    public ConfHttpResponse(RESULT result, String errMsg, T resp) {
        this.result = result;
        this.errMsg = processErrorMsg(errMsg);
        this.resp = resp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * A null message stays null. Any message containing an <html> tag, such as an HTML error page
     * body, is replaced by a fixed short text. Anything else is kept unchanged.
     */
    private String processErrorMsg(String errMsg) {
        String returnErrMsg = null;
        if(errMsg == null) {
            returnErrMsg = null;
        }
        else if(errMsg.contains("<html>")){
            returnErrMsg = "http请求失败";
        }
        else {
            returnErrMsg = errMsg;
        }
        return returnErrMsg;
    }
    public RESULT getCode() {
        return this.result;
    }
    public String getErrMsg() {
        return this.errMsg;
    }
    public T getResp() {
        return this.resp;
    }
}
