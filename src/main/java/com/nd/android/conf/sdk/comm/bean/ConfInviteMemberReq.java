/*
 * Invite request carrying the inviter's nickname and the conference name. ConferenceMsgFactory
 * creates it for sending and also parses received ones.
 */
package com.nd.android.conf.sdk.comm.bean;

public class ConfInviteMemberReq extends BaseConfMsg{
    private String name;
    private String confname;

    public ConfInviteMemberReq() {
    }

    public ConfInviteMemberReq(String cmd, String from, String to, String sessionid, long seqno, int cmid) {
        super(cmd, from, to, sessionid, seqno, cmid);
    }

    public String getConfname() {
        return confname;
    }

    public String getName() {
        return name;
    }

    public void setConfname(String confname) {
        this.confname = confname;
    }

    public void setName(String name) {
        this.name = name;
    }
}
