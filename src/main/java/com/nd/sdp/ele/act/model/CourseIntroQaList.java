/*
 * One page of course introduction Q&A entries as Jackson reads it: the entries come from the JSON
 * "items" array and the total from "count".
 */
package com.nd.sdp.ele.act.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseIntroQaList {
    @JsonProperty("items")
    private List<CourseIntroQaItem> listCourseIntroQaItems;
    @JsonProperty("count")
    private long                totalCount;

    public CourseIntroQaList(){}

    public List<CourseIntroQaItem> getListCourseIntroQaItems() {
        return listCourseIntroQaItems;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setListCourseIntroQaItems(List<CourseIntroQaItem> listCourseIntroQaItems) {
        this.listCourseIntroQaItems = listCourseIntroQaItems;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
