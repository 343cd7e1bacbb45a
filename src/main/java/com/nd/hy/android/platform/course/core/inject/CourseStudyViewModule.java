/*
 * Dagger module that supplies the default study view policy, a SimpleCourseStudyPolicy.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the default course study view policy.
 */
@Module
public class CourseStudyViewModule {

    public CourseStudyViewModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Not scoped, so each injection gets its own new policy, and state set on one instance
     * (fragment manager, visible flag) is not shared.
     */
    @Provides
    public ICourseStudyPolicy provideViewPolicy() {
        return new SimpleCourseStudyPolicy();
    }
}
