package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Head of a conference vote notice: its command and conference id. */
public class IMBaseMsg implements Serializable {
    public String cmd;
    public int cid;
    public String from;
    public long seqno;

    public IMBaseMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
