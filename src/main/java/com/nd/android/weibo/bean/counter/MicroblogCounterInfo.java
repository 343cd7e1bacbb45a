/*
 * Jackson-mapped counters for one item identified by "id": its "glance_num" view count and its
 * "retweet_num" retweet count, with plain accessors. Missing JSON keys leave 0 or null.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogCounterInfo extends MicroblogBaseType {

    @JsonProperty("glance_num")
    private int mGlanceNum;
    @JsonProperty("id")
    private String mId;
    @JsonProperty("retweet_num")
    private int mRetweetNum;

    /**
     * Fixed serial id, so serialized instances stay readable while the fields keep compatible
     * types.
     */
    private static final long serialVersionUID = -6448602647538416137L;

    public MicroblogCounterInfo() {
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

    public int getRetweetNum() {
        return mRetweetNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.mGlanceNum = glanceNum;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setRetweetNum(int retweetNum) {
        this.mRetweetNum = retweetNum;
    }
}
