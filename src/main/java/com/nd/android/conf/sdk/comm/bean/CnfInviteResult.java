/*
 * Answer to an invite carrying a numeric result code and error text. Built by
 * ConferenceMsgFactory.createInviteResult, or read by Gson from JSON using the keys code and
 * error_msg.
 */
package com.nd.android.conf.sdk.comm.bean;

public class CnfInviteResult  extends BaseConfMsg {
    public CnfInviteResult() {
    }

    public CnfInviteResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
        super(cmd, from, to, sessionid, seqno, cid);
    }
    private int code;
    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
