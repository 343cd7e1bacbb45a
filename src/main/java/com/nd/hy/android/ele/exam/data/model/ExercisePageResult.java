/*
 * Wraps one page of ExamInfo entries, bound by Jackson from count and items keys, with the same
 * shape as ExamList.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExercisePageResult implements Serializable {

    /**
     * count comes from its own key and is not computed from items, so only the JSON source keeps
     * the two in step. An absent key means 0.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<ExamInfo> items;

    public ExercisePageResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public List<ExamInfo> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<ExamInfo> items) {
        this.items = items;
    }

}
