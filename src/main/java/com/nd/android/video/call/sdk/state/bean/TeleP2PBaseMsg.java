/*
 * Holds the header shared by every peer-to-peer call message: command, sender, receiver, session
 * id and sequence number. TelecomMsgFactory sets these fields when building a message, and Gson
 * sets them when parsing one.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleP2PBaseMsg {
    String cmd;     // 指令类型
    TeleUser from;
    TeleUser to;
    String sessionid;
    long seqno;

    public TeleP2PBaseMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    public TeleUser getFrom() {
        return from;
    }

    public long getSeqno() {
        return seqno;
    }

    public String getSessionid() {
        return sessionid;
    }

    public TeleUser getTo() {
        return to;
    }
}
