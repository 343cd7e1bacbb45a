/*
 * Adapts the module's provideRequestInterceptor method to a Dagger Factory for the Retrofit
 * RequestInterceptor that the ClientApi factory consumes. This factory calls the module on every
 * get(), and the caching comes from the ScopedProvider the component wraps around it. A null
 * interceptor is rejected with a NullPointerException.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EleCourseDataModule_ProvideRequestInterceptorFactory
    implements Factory<RequestInterceptor> {
  private final EleCourseDataModule module;

  public EleCourseDataModule_ProvideRequestInterceptorFactory(EleCourseDataModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleCourseDataModule module) {
    return new EleCourseDataModule_ProvideRequestInterceptorFactory(module);
  }
}
