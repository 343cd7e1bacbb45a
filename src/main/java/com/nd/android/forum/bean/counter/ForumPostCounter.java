/*
 * Maps one counter entry from the JSON keys glance_num, id and thread_num onto fields; keys absent
 * from the payload leave the counts at 0 and the id null.
 */
package com.nd.android.forum.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumPostCounter extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("glance_num")
    private int mGlanceNum;
    @JsonProperty("id")
    private String mId;
    @JsonProperty("thread_num")
    private int mThreadNum;

    public ForumPostCounter() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only leaves a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getGlanceNum() {
        return mGlanceNum;
    }

    public String getId() {
        return mId;
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public void setGlanceNum(int mGlanceNum) {
        this.mGlanceNum = mGlanceNum;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setThreadNum(int mThreadNum) {
        this.mThreadNum = mThreadNum;
    }

}
