/*
 * Dagger module with a single binding that supplies StudyClientApi.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.hy.android.course.service.ECourseService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

/**
 * The course player's study calls are served by ECourseService.
 */
@Module
public class ECourseClientModule {

    public ECourseClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    public StudyClientApi provideClient() {
        // The provider has no scope annotation, so Dagger calls it on every injection and each
        // consumer gets its own new ECourseService.
        return new ECourseService();
    }
}
