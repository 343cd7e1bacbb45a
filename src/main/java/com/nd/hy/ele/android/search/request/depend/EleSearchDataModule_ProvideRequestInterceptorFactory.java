/*
 * Dagger Factory that asks EleSearchDataModule for its header-adding RequestInterceptor on each
 * get(), failing with NullPointerException on a null result.
 */
package com.nd.hy.ele.android.search.request.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EleSearchDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideRequestInterceptorFactory(EleSearchDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {  
    // provideRequestInterceptor creates a new anonymous interceptor on every call, so each get()
    // here yields a distinct object.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleSearchDataModule module) {  
    return new EleSearchDataModule_ProvideRequestInterceptorFactory(module);
  }
}
