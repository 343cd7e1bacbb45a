/*
 * Holds one page of CourseUserDisplayItem entries and a total count that is set on its own,
 * separate from the list size. Lists are copied when set and again when read, so outside code
 * never holds the stored list itself.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseUserDisplay {
    private List<CourseUserDisplayItem> items;
    private int total;

    public CourseUserDisplay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CourseUserDisplayItem> getItems() {
        // Returns null only if items were never set; otherwise it returns a fresh shallow copy.
        return this.items == null ? null : new ArrayList(this.items);
    }

    public int getTotal() {
        return this.total;
    }

    public void setItems(List<CourseUserDisplayItem> items) {
        // Passing null leaves any earlier list in place instead of clearing it.
        if (items != null) {
            this.items = new ArrayList(items);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
