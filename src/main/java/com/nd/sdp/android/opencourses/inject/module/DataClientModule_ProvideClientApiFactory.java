/*
 * A Dagger Factory that builds ClientApi by calling DataClientModule.provideClientApi with values
 * taken from five providers. The constructor stores the module and the providers and asserts that
 * each is non-null. get pulls the dependencies in the order converter, log, interceptor, client
 * and error handler, then rejects a null result. create is a static shortcut for the constructor.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.api.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final DataClientModule module;
  private final Provider<Converter> converterProvider;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;

  public DataClientModule_ProvideClientApiFactory(
      DataClientModule module,
      Provider<Converter> converterProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider,
      Provider<ErrorHandler> errorHandlerProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and fails later, inside get.
    assert module != null;
    this.module = module;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ClientApi get() {  
    // Nothing is cached here. Each get calls the module method again and pulls every dependency
    // anew, so reuse of one ClientApi depends on whoever holds this factory keeping the result.
    ClientApi provided = module.provideClientApi(converterProvider.get(), logProvider.get(), interceptorProvider.get(), clientProvider.get(), errorHandlerProvider.get());
    // provideClientApi is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException instead of being handed to the injection target.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same arguments as the constructor, in the same order, and returns the result typed
   * as Factory.
   */
  public static Factory<ClientApi> create(
      DataClientModule module,
      Provider<Converter> converterProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider,
      Provider<ErrorHandler> errorHandlerProvider) {  
    return new DataClientModule_ProvideClientApiFactory(module, converterProvider, logProvider, interceptorProvider, clientProvider, errorHandlerProvider);
  }
}
