/*
 * Vote-start notice: the inherited head fields plus the VoteRecord of the newly created vote.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** CNF_VOTE_CREATE_NTF: a vote was started. */
public class IMNewVote extends IMBaseMsg {
    public VoteRecord vote_record;

    public IMNewVote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
