/*
 * Wraps one page of ExamInfo entries, bound by Jackson from a JSON object with count and items
 * keys. ExercisePageResult has the same shape.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExamList implements Serializable {

    /**
     * count is read from its own key, and nothing here ties it to items.size(). It stays 0 when
     * absent.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<ExamInfo> items;

    public ExamList() {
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
