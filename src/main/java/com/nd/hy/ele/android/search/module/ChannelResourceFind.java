/*
 * Jackson-mapped bean carrying a channel id, a page number, a page size and a name, written and
 * read under the snake_case keys given in its annotations, so the Java field names never appear in
 * the JSON.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ChannelResourceFind {
    @JsonProperty(value = "channel_id")
    private String channelId;
    /**
     * Both paging values are primitive ints, so a bean whose setters were never called holds 0 for
     * them rather than null.
     */
    @JsonProperty(value = "page_no")
    private int pageNumber;
    @JsonProperty(value = "page_size")
    private int pageSize;
    @JsonProperty(value = "name")
    private String resourceName;

    public ChannelResourceFind() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
