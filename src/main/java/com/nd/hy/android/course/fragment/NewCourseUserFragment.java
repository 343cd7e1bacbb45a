/*
 * Declares a course-user list fragment on BaseListFragment, whose course id is restored from the
 * arguments under COURSE_ID; getIntermediary supplies a CourseUserListIntermediary bound to the
 * host activity to draw the rows.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;

import java.util.List;

public class NewCourseUserFragment extends BaseListFragment {

    private static final String COURSE_ID = "course_id";

    @Restore(COURSE_ID)
    private String mCourseId;

    /**
     * Stores the course id in a bundle under COURSE_ID and sets it as the arguments of the
     * fragment it returns, which is a CourseUserFragment.
     */
    public static CourseUserFragment instance(String courseId){
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void queryData() {

    }

    @Override
    protected void requestData(final int mCurrentPage) {

    }

    @Override
    protected void addVmList(List list) {

    }

    @Override
    protected void setVmList(List list) {

    }

    @Override
    protected RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary() {
        // A new intermediary is built on every call, tied to the activity current at that moment.
        return new CourseUserListIntermediary(getActivity());
    }
}
