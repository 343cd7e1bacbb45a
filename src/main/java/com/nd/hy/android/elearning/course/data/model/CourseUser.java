/*
 * Holds one page of CourseUserItem entries and a total count; total is set on its own and is never
 * derived from the list's size. The list is copied on the way in and on the way out, so callers
 * cannot change the stored list through their own reference.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseUser {
    private List<CourseUserItem> items;
    private int total;

    public CourseUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CourseUserItem> getItems() {
        // Returns a new shallow copy on each call: changing the returned list leaves this object
        // unchanged, but the items inside it are shared.
        return this.items == null ? null : new ArrayList(this.items);
    }

    public int getTotal() {
        return this.total;
    }

    public void setItems(List<CourseUserItem> items) {
        // A null argument is ignored, so once items are set they cannot be cleared back to null.
        if (items != null) {
            this.items = new ArrayList(items);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
