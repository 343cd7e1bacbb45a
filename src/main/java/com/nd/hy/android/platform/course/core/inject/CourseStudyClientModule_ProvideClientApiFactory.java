/*
 * Supplies the study client API to the dependency graph: create wraps a CourseStudyClientModule,
 * and each get call asks that module for a new provideClientApi result and refuses null. Nothing
 * is cached here, so whether callers share one instance depends on the module.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class CourseStudyClientModule_ProvideClientApiFactory
        implements Factory<StudyClientApi> {
    private final CourseStudyClientModule module;

    public CourseStudyClientModule_ProvideClientApiFactory(CourseStudyClientModule module) {
        // Checked only when the JVM runs with assertions enabled; otherwise a null module fails
        // later, at the first get.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StudyClientApi get() {
        StudyClientApi provided = module.provideClientApi();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<StudyClientApi> create(CourseStudyClientModule module) {
        return new CourseStudyClientModule_ProvideClientApiFactory(module);
    }
}
