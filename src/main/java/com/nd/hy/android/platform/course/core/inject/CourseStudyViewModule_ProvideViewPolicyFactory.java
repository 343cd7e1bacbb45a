/*
 * Supplies the course study view policy: create wraps a CourseStudyViewModule, and each get
 * returns whatever provideViewPolicy yields at that moment. A module that builds a new policy on
 * each call therefore gives each injection its own instance.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyViewModule_ProvideViewPolicyFactory
        implements Factory<ICourseStudyPolicy> {

    private final CourseStudyViewModule module;

    public CourseStudyViewModule_ProvideViewPolicyFactory(CourseStudyViewModule module) {
        // Only enforced when assertions are enabled; without them a null module surfaces as an
        // exception inside get.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ICourseStudyPolicy get() {
        ICourseStudyPolicy provided = module.provideViewPolicy();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ICourseStudyPolicy> create(CourseStudyViewModule module) {
        return new CourseStudyViewModule_ProvideViewPolicyFactory(module);
    }
}
