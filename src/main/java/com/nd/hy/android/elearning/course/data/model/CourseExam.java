/*
 * Wraps a set of course exams. items holds the entries, and total is a separate count stored as
 * given, never derived from or checked against the size of items. The list accessors copy the
 * list, and setItems ignores null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseExam {
    private List<CourseExamItem> items;
    private int total;
    public CourseExam(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public List<CourseExamItem> getItems() {
        return items == null ? null : new ArrayList<CourseExamItem>(items);
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<CourseExamItem> items) {
        if (items != null) {
            this.items = new ArrayList<CourseExamItem>(items);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
