/*
 * Interim vote-results notice: the inherited head fields, the id of the vote record, and the
 * current list of results.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/** CNF_VOTE_RESULT_NTF: the current results of a vote. */
public class IMVoteResult extends IMBaseMsg {
    public int record_id;
    public ArrayList<VoteResult> results;

    public IMVoteResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
