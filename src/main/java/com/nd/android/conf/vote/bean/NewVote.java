/*
 * Serializable body of a vote being created: its text and the creator's device value.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** Body of a new vote. */
public class NewVote implements Serializable {
    public String text;
    public int creator_device;

    public NewVote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
