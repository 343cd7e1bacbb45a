/*
 * Holds one page of the open course search result as read by Jackson: "total" maps to the total
 * count and "items" to the course rows, and any other JSON keys are ignored.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the open course list, with the total count of courses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenCourseEntry implements Serializable {

    /**
     * Stays 0 when the response has no "total".
     */
    @JsonProperty("total")
    private int totalCount;

    /**
     * Starts as an empty list, so a response without "items" still yields a list rather than null;
     * a setter call with null can still replace it.
     */
    @JsonProperty("items")
    private List<OpenCourseListItem> openCourseItemList = new ArrayList<OpenCourseListItem>();

    public OpenCourseEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OpenCourseListItem> getOpenCourseItemList() {
        return openCourseItemList;
    }

    public void setOpenCourseItemList(List<OpenCourseListItem> openCourseItemList) {
        this.openCourseItemList = openCourseItemList;
    }
}
