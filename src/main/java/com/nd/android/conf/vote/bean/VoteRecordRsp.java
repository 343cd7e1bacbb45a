package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** The vote record the server made for a new vote. */
public class VoteRecordRsp extends VoteRecord {

    public VoteRecordRsp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
