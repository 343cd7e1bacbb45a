/*
 * A Factory for DataLayer.CourseService that delegates to DataLayerModule.provideCourseService. It
 * asserts that the module is non-null and refuses a null result.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideCourseServiceFactory implements Factory<DataLayer.CourseService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideCourseServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.CourseService get() {  
    // provideCourseService builds a new OpenCourseManager on each call, so this factory returns a
    // fresh service every time get runs.
    DataLayer.CourseService provided = module.provideCourseService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CourseService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideCourseServiceFactory(module);
  }
}
