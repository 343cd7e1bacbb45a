package com.nd.hy.android.course.model;

import com.nd.sdp.imapp.fix.Hack;

/** One classmate of a course, ready for display. */
public class CourseUserVM {
    public String name;
    public String avatarUrl;
    public String userNumber;

    public CourseUserVM() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
