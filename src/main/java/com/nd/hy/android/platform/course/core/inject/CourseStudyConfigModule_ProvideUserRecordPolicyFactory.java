/*
 * Supplies the user record policy from a CourseStudyConfigModule: create wraps the module, and
 * every get delegates to provideUserRecordPolicy, throwing NullPointerException instead of handing
 * on a null policy.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyConfigModule_ProvideUserRecordPolicyFactory
        implements Factory<IUserRecordPolicy> {
    private final CourseStudyConfigModule module;

    public CourseStudyConfigModule_ProvideUserRecordPolicyFactory(CourseStudyConfigModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUserRecordPolicy get() {
        IUserRecordPolicy provided = module.provideUserRecordPolicy();
        // A null from the module is treated as an error at lookup time, so the failure surfaces
        // where the policy is first requested rather than later, at its first use.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<IUserRecordPolicy> create(CourseStudyConfigModule module) {
        return new CourseStudyConfigModule_ProvideUserRecordPolicyFactory(module);
    }
}
