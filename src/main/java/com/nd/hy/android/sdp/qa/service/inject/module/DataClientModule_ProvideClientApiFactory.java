/*
 * Dagger factory that produces the ClientApi. Each get call pulls one value from each of six
 * providers and passes them to DataClientModule.provideClientApi, which builds a new adapter and
 * proxy. The factory keeps no instance of its own, so any reuse depends on how it is wrapped. A
 * null from the module becomes a NullPointerException, so callers never receive null.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory
    implements Factory<ClientApi> {
  private final DataClientModule module;
  /**
   * One provider per parameter of provideClientApi, in the same order; each is asked for its value
   * on every get call.
   */
  private final Provider<IClientConfig> configProvider;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  public DataClientModule_ProvideClientApiFactory(
      DataClientModule module,
      Provider<IClientConfig> configProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later inside get.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ClientApi get() {
    // Providers are queried in parameter order (config, log, converter, interceptor, error
    // handler, client), and the resulting ClientApi depends on all six.
    ClientApi provided = 
        module.provideClientApi(
            configProvider.get(), 
            logProvider.get(), 
            converterProvider.get(), 
            interceptorProvider.get(), 
            errorHandlerProvider.get(), 
            clientProvider.get());
    // Enforces that the @Provides method, not being @Nullable, yields a value.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static form of the constructor, taking the same arguments in the same order.
   */
  public static Factory<ClientApi> create(
      DataClientModule module,
      Provider<IClientConfig> configProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {    
    return new DataClientModule_ProvideClientApiFactory(
        module, 
        configProvider, 
        logProvider, 
        converterProvider, 
        interceptorProvider, 
        errorHandlerProvider, 
        clientProvider);
  }
}
