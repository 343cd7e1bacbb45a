/*
 * Holds seven unread counts, each a plain int bound by Jackson to its own JSON key, and is what
 * ICmtIrtCounterService.getObjectUnreadCounter returns. Because every field is a primitive, a key
 * absent from the answer reads as 0, the same as nothing unread.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unread counts of the current user: comments, praises and at-mentions in comments, objects and threads.
 */
public class CmtIrtUnreadCounter extends CmtIrtBaseType {
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    /**
     * The three at_ fields split mentions by where they happened (comment, object, thread);
     * nothing here adds them into one total.
     */
    @JsonProperty("at_comment")
    private int atComment;
    @JsonProperty("at_object")
    private int atObject;
    @JsonProperty("at_thread")
    private int atThread;
    /**
     * forward and favor have no counterpart in CmtIrtUserCounter, which carries only comment,
     * praise and a single at count.
     */
    @JsonProperty("forward")
    private int forward;
    @JsonProperty("favor")
    private int favor;

    public CmtIrtUnreadCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public int getAtComment() {
        return atComment;
    }

    public void setAtComment(int atComment) {
        this.atComment = atComment;
    }

    public int getAtObject() {
        return atObject;
    }

    public void setAtObject(int atObject) {
        this.atObject = atObject;
    }

    public int getAtThread() {
        return atThread;
    }

    public void setAtThread(int atThread) {
        this.atThread = atThread;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
