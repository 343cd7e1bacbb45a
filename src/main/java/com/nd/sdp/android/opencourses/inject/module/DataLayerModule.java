/*
 * A Dagger module that provides a DataLayer wrapped around a CourseService, with OpenCourseManager
 * as the implementation. Both are marked @Singleton.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.android.opencourses.service.manager.OpenCourseManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.CourseService courseService) {
        return new DataLayer(courseService);
    }

    @Provides
    @Singleton
    public DataLayer.CourseService provideCourseService() {
        return new OpenCourseManager();
    }
}
