/*
 * Jackson-mapped top level of a channel lookup: a channel id and channel name, plus the nested
 * page object, which is read into ChannelResourceFindResultItem holding the item list and total.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ChannelResourceFindResult {

    @JsonProperty(value = "channel_id")
    private String channelId;
    @JsonProperty(value = "channel_name")
    private String channelName;
    /**
     * The JSON key is page, not item; when that key is absent the field stays null, so callers
     * must check it before reading items or total.
     */
    @JsonProperty(value = "page")
    private ChannelResourceFindResultItem item;

    public ChannelResourceFindResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelResourceFindResultItem getItem() {
        return item;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setItem(ChannelResourceFindResultItem item) {
        this.item = item;
    }
}
