/*
 * Dagger factory for EnrollGateway. get() fetches the context, interceptor and client from their
 * providers and hands them to EnrollDataModule.provideClientGateway, which builds a proxy on the
 * gateway URL. Nothing is cached here, so every get() yields a newly built proxy.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EnrollDataModule_ProvideClientGatewayFactory implements Factory<EnrollGateway> {
  private final EnrollDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EnrollDataModule_ProvideClientGatewayFactory(EnrollDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    // Checked only with assertions enabled. Without them, a null module or provider fails on the
    // first get() instead of at construction.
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
  public EnrollGateway get() {  
    EnrollGateway provided = module.provideClientGateway(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // The @Provides method is not marked @Nullable, so a null proxy is turned into a
    // NullPointerException before any caller can store it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks of its own.
   */
  public static Factory<EnrollGateway> create(EnrollDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EnrollDataModule_ProvideClientGatewayFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
