/*
 * Exposes DataClientModule.provideRequestInterceptor through a Factory. Each get builds a new
 * interceptor from the module, and null is refused with a NullPointerException. The app key check
 * happens later, inside intercept, not when the interceptor is created.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class DataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final DataClientModule module;

  public DataClientModule_ProvideRequestInterceptorFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<RequestInterceptor> create(DataClientModule module) {  
    return new DataClientModule_ProvideRequestInterceptorFactory(module);
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor result = module.provideRequestInterceptor();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
