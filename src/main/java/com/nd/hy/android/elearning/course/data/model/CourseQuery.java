/*
 * Holds a list of course query items plus a separate total count, copying the list on both read
 * and write.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseQuery {
    private List<CourseQueryItem> items;
    private int total;

    public CourseQuery() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public List<CourseQueryItem> getItems() {
        // Returns a fresh copy, so callers cannot change the stored list; it stays null if no list
        // was ever set.
        return items == null ? null : new ArrayList<>(items);
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<CourseQueryItem> items) {
        // A null argument is ignored rather than clearing the list, so earlier items stay in
        // place.
        if (items != null) {
            this.items = new ArrayList<>(items);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
