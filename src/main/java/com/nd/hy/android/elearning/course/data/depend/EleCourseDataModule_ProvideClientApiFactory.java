/*
 * Creates a ClientApi from the module on each get() call. It first pulls a Context, a
 * RequestInterceptor and a Client from their providers and passes them to provideClientApi. The
 * factory keeps no cache of its own, and the component wraps it in a ScopedProvider so the module
 * call happens only once. A null result becomes a NullPointerException.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleCourseDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final EleCourseDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleCourseDataModule_ProvideClientApiFactory(
      EleCourseDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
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
  public ClientApi get() {
    // The three providers are read in argument order, context first. When they are scoped, each
    // one returns the same instance every time.
    ClientApi provided =
        module.provideClientApi(
            contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The static entry point the component uses, which does the same as calling the constructor
   * directly.
   */
  public static Factory<ClientApi> create(
      EleCourseDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    return new EleCourseDataModule_ProvideClientApiFactory(
        module, contextProvider, interceptorProvider, clientProvider);
  }
}
