/*
 * Single-fragment screen that hosts CourseUserFragment for the course id passed in the launch
 * intent.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseUserFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CourseUserActivity extends BaseCourseSingleFragmentActivity<CourseUserFragment> {

    public CourseUserActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected CourseUserFragment onCreateFragment() {

        // Read from the "course_id" extra; when the extra is absent, null is passed to
        // newInstance.
        String courseId = getIntent().getStringExtra("course_id");

        return CourseUserFragment.newInstance(courseId);
    }
}
