/*
 * Carries an unread thread count together with a uid, both read from JSON by their annotated keys.
 */
package com.nd.android.forum.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumUnreadCounter extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("thread_num")
    private int mThreadNum;
    /**
     * The uid is a long, so ids beyond the int range parse without loss; a missing key leaves 0.
     */
    @JsonProperty("uid")
    private long mUid;

    public ForumUnreadCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public long getUid() {
        return mUid;
    }

    public void setThreadNum(int mThreadNum) {
        this.mThreadNum = mThreadNum;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

}
