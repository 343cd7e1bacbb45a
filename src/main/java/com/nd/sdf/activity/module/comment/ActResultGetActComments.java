/*
 * Receives one page of comments through Jackson, and hasData tells whether at least one came back.
 */
package com.nd.sdf.activity.module.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A page of comments on an activity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActComments extends ActAbsCollectionResult {
    @JsonProperty("count")
    private int count;
    /**
     * contentAs pins each element to ActCommentModule, and a reply without an items key leaves
     * list null.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActCommentModule.class)
    private List<ActCommentModule> list;

    public ActResultGetActComments() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("items")
    public List<ActCommentModule> getList() {
        return list;
    }

    @JsonProperty("items")
    public void setList(List<ActCommentModule> list) {
        this.list = list;
    }

    /**
     * False when items was absent or empty, so count 12 with an empty page still gives false; a
     * single item gives true.
     */
    @Override
    public boolean hasData() {
        return list != null && list.size() > 0;
    }
}
