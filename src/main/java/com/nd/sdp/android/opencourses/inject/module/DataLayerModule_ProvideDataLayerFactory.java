/*
 * A Factory for DataLayer that passes a CourseService from its provider to
 * DataLayerModule.provideDataLayer. It asserts that both constructor arguments are non-null and
 * throws NullPointerException if the module returns null.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.CourseService> courseServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.CourseService> courseServiceProvider) {  
    assert module != null;
    this.module = module;
    assert courseServiceProvider != null;
    this.courseServiceProvider = courseServiceProvider;
  }

  @Override
  public DataLayer get() {  
    // The course service is pulled on every get. If the provider does not cache, each DataLayer
    // built here gets its own OpenCourseManager, because provideCourseService creates one per
    // call.
    DataLayer provided = module.provideDataLayer(courseServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.CourseService> courseServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, courseServiceProvider);
  }
}
