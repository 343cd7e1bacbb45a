/*
 * Hosts the open-course screen: the CourseProperty restored into mCourseProperty under the
 * COURSE_PROPERTY key is handed to OpenCourseFragment.newInstance when the base activity asks for
 * its fragment.
 */
package com.nd.sdp.android.opencourses;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.opencourses.base.BaseFragmentActivity;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.view.OpenCourseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class OpenCourseActivity extends BaseFragmentActivity<OpenCourseFragment> {

    /**
     * The key matches the intent extra that OpenCourseHelper.getOpenCourseActivityIntent attaches,
     * so both sides must change together.
     */
    @Restore("COURSE_PROPERTY")
    CourseProperty mCourseProperty;

    public OpenCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected OpenCourseFragment onCreateFragment() {
        return OpenCourseFragment.newInstance(mCourseProperty);
    }
}
