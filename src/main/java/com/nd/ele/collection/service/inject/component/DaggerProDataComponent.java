/*
 * Builds the object graph behind ServiceManager. The Builder supplies a DataClientModule,
 * initialize wraps each module factory in a ScopedProvider so each dependency is created once per
 * component, and inject passes a ServiceManager to a members injector that sets its ClientApi.
 * Nothing is constructed until the first inject pulls the ClientApi provider, which then pulls its
 * six dependencies. Use builder() to supply a custom module, or create() for the default one.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.ele.collection.service.impl.ServiceManager_MembersInjector;
import com.nd.ele.collection.service.inject.module.DataClientModule;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  /**
   * Each provider field holds a ScopedProvider. It creates the value on the first get and returns
   * that same instance for the life of this component.
   */
  private Provider<IClientConfig> provideConfigProvider;

  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private MembersInjector<ServiceManager> serviceManagerMembersInjector;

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

  /**
   * Same as builder().build(), so a new default DataClientModule is used.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  /**
   * Order matters here. The ClientApi factory captures the six provider fields as they stand when
   * it is created, so they must be assigned before it, or it would receive nulls and fail its
   * asserts or its first get. The members injector likewise needs the ClientApi provider already
   * set.
   */
  private void initialize(final Builder builder) {
    this.provideConfigProvider = ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, this.provideConfigProvider, this.providerLogProvider, this.provideConverterProvider, this.provideRequestInterceptorProvider, this.provideErrorHandlerProvider, this.provideClientProvider));
    // The supertype injector does nothing, so injection sets only clientApi.
    this.serviceManagerMembersInjector = ServiceManager_MembersInjector.create(MembersInjectors.noOp(), this.provideClientApiProvider);
  }

  /**
   * After the first call, nothing new is built: every ServiceManager injected through this
   * component gets the same ClientApi.
   */
  @Override
  public void inject(ServiceManager serviceManager) {
    serviceManagerMembersInjector.injectMembers(serviceManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A missing module is replaced by a default one, so build never fails for lack of a module.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * A null module is rejected at once rather than being replaced by the default in build.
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
