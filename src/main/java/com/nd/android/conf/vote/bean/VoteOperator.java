package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Body of a vote cast: 1 praise, 2 tread, 0 none. */
public class VoteOperator implements Serializable {
    public int vote_result;

    public VoteOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
