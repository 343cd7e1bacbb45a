/*
 * Holds one user's counts under a numeric uid: comment, praise and a single at count, each bound
 * to its JSON key by Jackson.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Counts of one user.
 */
public class CmtIrtUserCounter extends CmtIrtBaseType {
    /**
     * A long, unlike the String ids used for objects and threads in the other beans; it reads 0
     * when the key is missing.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    /**
     * One at total, where CmtIrtUnreadCounter splits mentions into comment, object and thread
     * counts.
     */
    @JsonProperty("at")
    private int at;

    public CmtIrtUserCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }
}
