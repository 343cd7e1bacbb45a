package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Message state of a page entry: unread count and whether a tip dot shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemMsg {
    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("has_tip")
    private boolean hasTip;

    public ItemMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMsgCount() {
        return msgCount;
    }

    public boolean getHasTip() {
        return hasTip;
    }
}
