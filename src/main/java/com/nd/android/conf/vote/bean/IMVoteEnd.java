package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/** CNF_VOTE_FINISH_NTF: a vote was ended, with its final results. */
public class IMVoteEnd extends IMBaseMsg {
    public int record_id;
    public ArrayList<VoteResult> results;

    public IMVoteEnd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
