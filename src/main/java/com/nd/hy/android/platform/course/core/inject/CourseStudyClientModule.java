/*
 * Dagger module that supplies the StudyClientApi passed to its constructor; it creates nothing
 * itself, so the host must build the module with that API.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the study API the host app hands over.
 */
@Module
public class CourseStudyClientModule {

    private final StudyClientApi mClientApi;

    public CourseStudyClientModule(StudyClientApi clientApi) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mClientApi = clientApi;
    }

    /**
     * Not scoped, yet it returns the same stored instance on every injection.
     */
    @Provides
    public StudyClientApi provideClientApi() {
        return mClientApi;
    }
}
