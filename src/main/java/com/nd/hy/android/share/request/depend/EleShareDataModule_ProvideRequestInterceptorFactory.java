/*
 * Wraps provideRequestInterceptor as a Dagger factory. Unlike the context and client factories,
 * each get creates a fresh interceptor object, so sharing one depends on the singleton scope
 * applied around it.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EleShareDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {

  private final EleShareDataModule module;

  public EleShareDataModule_ProvideRequestInterceptorFactory(EleShareDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {  
    // The interceptor is only created here; its app-key check runs later, once per request.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideRequestInterceptorFactory(module);
  }
}
