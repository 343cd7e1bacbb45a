/*
 * Single-fragment screen that hosts a new CourseListFragment and adds no setup of its own after
 * creation.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程列表页面
 */
public class CourseListActivity extends BaseCourseSingleFragmentActivity<CourseListFragment>  {

    public CourseListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected CourseListFragment onCreateFragment() {
        return new CourseListFragment();
    }
}
