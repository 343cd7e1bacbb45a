/*
 * Counts of unread notification kinds, kept as six separate ints that each start at 0; getAllCount
 * adds them into one total.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

public class FourmUnreadInfo {
    private int mThreadMe;
    private int mCommentMe;
    private int mPraiseMe;
    private int mAtMeComment;
    private int mAtMeThread;
    private int mAtMeObject;

    public FourmUnreadInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getThreadMe() {
        return mThreadMe;
    }

    public void setThreadMe(int threadMe) {
        this.mThreadMe = threadMe;
    }

    public int getCommentMe() {
        return mCommentMe;
    }

    public void setCommentMe(int commentMe) {
        this.mCommentMe = commentMe;
    }

    public int getPraiseMe() {
        return mPraiseMe;
    }

    public void setPraiseMe(int praiseMe) {
        this.mPraiseMe = praiseMe;
    }

    public int getAtMeComment() {
        return mAtMeComment;
    }

    public void setAtMeComment(int atMeComment) {
        this.mAtMeComment = atMeComment;
    }

    public int getAtMeThread() {
        return mAtMeThread;
    }

    public void setAtMeThread(int atMeThread) {
        this.mAtMeThread = atMeThread;
    }

    public int getAtMeObject() {
        return mAtMeObject;
    }

    public void setAtMeObject(int atMeObject) {
        this.mAtMeObject = atMeObject;
    }

    /**
     * Example: threadMe 1, commentMe 2, praiseMe 0, atMeComment 3, atMeThread 0 and atMeObject 4
     * give 10. A new counter must be added here too, or it is left out of the total.
     */
    public int getAllCount() {
        return mAtMeComment + mAtMeObject + mAtMeThread + mCommentMe
                + mPraiseMe + mThreadMe;
    }
}
