/*
 * Dagger factory for the RequestInterceptor that EnrollDataModule feeds into its proxies,
 * delegating to provideRequestInterceptor.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EnrollDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EnrollDataModule module;

  public EnrollDataModule_ProvideRequestInterceptorFactory(EnrollDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {  
    // With no interceptor configured, each call returns a different no-op instance, so callers
    // cannot rely on getting the same object twice.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EnrollDataModule module) {  
    return new EnrollDataModule_ProvideRequestInterceptorFactory(module);
  }
}
