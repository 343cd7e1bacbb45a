/*
 * A request body holding a single topic name, which Jackson reads and writes under the JSON key
 * tag_name even though the accessors are named getmTagName and setmTagName.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Topic name posted to list the microblogs of a topic.
 */
public class MicroblogTopicTag extends MicroblogBaseType {
    @JsonProperty("tag_name")
    private String mTagName;

    public MicroblogTopicTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String tagName) {
        this.mTagName = tagName;
    }
}
