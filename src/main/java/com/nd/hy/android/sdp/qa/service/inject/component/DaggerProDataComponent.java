/*
 * Builds the Retrofit stack for the data layer from one DataClientModule. The config, log,
 * converter, request interceptor, error handler and HTTP client each get a scoped provider, and
 * the ClientApi factory combines all six. inject(BaseManager) fills a manager's API and log from
 * those providers, so managers injected by the same component share one ClientApi and one log. The
 * Builder supplies a default module when none is set.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.IClientConfig;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<IClientConfig> provideConfigProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProDataComponent create() {  
    return builder().build();
  }

  /**
   * The six leaf providers must be assigned before the ClientApi factory is created, because it
   * captures their references. The same log provider goes to that factory and to the BaseManager
   * injector, so the API and the managers log through one instance.
   */
  private void initialize(final Builder builder) {  

    this.provideConfigProvider = ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));

    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // The scoped wrapper calls this factory only on the first get() and caches the result. The
    // Retrofit API object is therefore built lazily, when the first manager is injected.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, provideConfigProvider, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);

  }



  @Override
  public void inject(BaseManager baseManager) {
    // A null baseManager makes the injector throw NullPointerException.
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
    }
    
    public ProDataComponent build() {  
      // With no explicit module, a new DataClientModule is created with its no-arg constructor.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // A null module is rejected at once rather than replaced by the default.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
    
  }
}
