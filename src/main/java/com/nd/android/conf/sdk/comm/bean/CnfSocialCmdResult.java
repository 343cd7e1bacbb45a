/*
 * Social-action notification carrying a single integer action code on top of the common message
 * envelope.
 */
package com.nd.android.conf.sdk.comm.bean;

public class CnfSocialCmdResult extends BaseConfMsg{
    private int action;

    public CnfSocialCmdResult() {
    }

    public CnfSocialCmdResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
        super(cmd, from, to, sessionid, seqno, cid);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
