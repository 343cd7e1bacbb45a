/*
 * Common envelope for conference signalling messages: command name, sender, receiver, sender type,
 * session id, sequence number and conference id. ConferenceMsgFactory builds outgoing messages
 * with the full constructor. It also turns incoming JSON into these objects with Gson, which
 * matches JSON keys to these field names, so renaming a field changes the wire format.
 */
package com.nd.android.conf.sdk.comm.bean;

public class BaseConfMsg{

    private String cmd;//上层协议
    private String from;
    private String to;
    private int fromtype;
    private String sessionid;

    private long seqno;
    private int cid;

    /**
     * Used when deserializing, where every field comes from the JSON content.
     */
    public BaseConfMsg() {
    }

    public BaseConfMsg(String cmd, String from, String to, String sessionid, long seqno,int cid) {
        this.cmd = cmd;
        this.from = from;
        this.to = to;
        // Locally built messages always carry the factory's SELF_TYPE, which is 1; only the setter
        // or deserialized JSON gives another value.
        this.fromtype = ConferenceMsgFactory.instance.SELF_TYPE;
        this.sessionid = sessionid;
        this.seqno = seqno;
        this.cid=cid;
    }

    public int getCid() {
        return cid;
    }

    public String getCmd() {
        return cmd;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public int getFromtype() {
        return fromtype;
    }

    public long getSeqno() {
        return seqno;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getSessionid() {
        return sessionid;
    }
}
