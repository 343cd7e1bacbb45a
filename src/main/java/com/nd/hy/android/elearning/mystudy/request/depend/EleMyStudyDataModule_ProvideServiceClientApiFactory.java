/*
 * Dagger factory that builds a ServiceClientApi by pulling a Context, a RequestInterceptor and a
 * Client from their providers on each get() call and handing them to
 * EleMyStudyDataModule.provideServiceClientApi. Nothing is cached here, so every get() calls the
 * module again, and any reuse of the result depends on whatever wraps this factory. create() is a
 * static entry point that just calls the constructor.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleMyStudyDataModule_ProvideServiceClientApiFactory implements Factory<ServiceClientApi> {
  private final EleMyStudyDataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<RequestInterceptor> interceptorProvider;
  
  private final Provider<Client> clientProvider;
  
  public EleMyStudyDataModule_ProvideServiceClientApiFactory(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    // These asserts only run when assertions are enabled; with them off, a null argument is stored
    // anyway and fails later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ServiceClientApi get() {  
    // Each provider is read in parameter order on every call, so the providers' own scoping
    // decides whether the same context, interceptor or client is reused.
    ServiceClientApi provided = module.provideServiceClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null from the module becomes an immediate NullPointerException, so consumers of this
    // factory never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceClientApi> create(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleMyStudyDataModule_ProvideServiceClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
