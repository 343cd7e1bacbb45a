/*
 * Builds the object graph that gives BaseRepository a Retrofit ClientApi and a log sink. Builder
 * collects an optional DataClientModule, and build() supplies a default one and calls the
 * constructor, which runs initialize() to wire one caching provider per module method. The
 * ClientApi provider pulls from the other five, and inject() passes the results to the members
 * injector. Nothing is created until a provider's get() is first called, and each value is then
 * reused for the life of this component.
 */
package com.nd.ele.android.coin.certificate.data.inject.component;

import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository;
import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private MembersInjector<BaseRepository> baseRepositoryMembersInjector;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;

  /**
   * Private so that instances come only from Builder.build(), which makes sure the module is set
   * before initialize() reads it.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProDataComponent create() {  
    return builder().build();
  }

  /**
   * Order matters here: the five leaf providers must be assigned before the ClientApi provider is
   * created, because their fields are passed in as arguments, and the injector needs the ClientApi
   * provider. Moving a line up would pass null. ScopedProvider caches its first get() result, so
   * every repository injected by this component shares one ClientApi, one client and one log.
   */
  private void initialize(final Builder builder) {  
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.baseRepositoryMembersInjector = BaseRepository_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  /**
   * Fills the repository's injectable members from the cached providers, so injecting many
   * repositories reuses the same ClientApi instance.
   */
  @Override
  public void inject(BaseRepository baseRepository) {  
    baseRepositoryMembersInjector.injectMembers(baseRepository);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Falls back to a new DataClientModule when none was set, so create() and builder().build()
     * give the same graph.
     */
    public ProDataComponent build() {  
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    /**
     * Rejects null at once rather than letting build() quietly substitute the default module; if
     * called more than once, the last call wins.
     */
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
