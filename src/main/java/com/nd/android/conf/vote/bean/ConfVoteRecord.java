package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of the vote records of a conference. */
public class ConfVoteRecord implements Serializable {
    public int count;
    public ArrayList<VoteRecord> items;

    public ConfVoteRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
