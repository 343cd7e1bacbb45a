/*
 * Wraps a page of activity images: "count" and "items" are bound through both the fields and the
 * annotated accessors, with each item built as ActActivityImageModule.
 */
package com.nd.sdf.activity.module.images;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActImages extends ActAbsCollectionResult {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActActivityImageModule.class)
    private List<ActActivityImageModule> list;

    public ActResultGetActImages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("items")
    public List<ActActivityImageModule> getList() {
        return list;
    }

    /**
     * Unlike the activity and participant results, only the list decides here: count 4 with a null
     * or empty items list gives false.
     */
    @Override
    public boolean hasData() {
        return list != null && list.size() > 0;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("items")
    public void setList(List<ActActivityImageModule> list) {
        this.list = list;
    }
}
