/*
 * Dagger component that wires the data layer: it turns the factories of one DataClientModule into
 * caching providers and uses them to fill BaseManager instances. initialize first makes providers
 * for five shared parts: log, converter, request interceptor, error handler and HTTP client. It
 * then makes three API providers that each take all five, so every API object is built on the same
 * part instances. Callers obtain a component through builder or create and then call inject on
 * each manager.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideExamClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProvideResGatewayClientApiFactory;
import com.nd.hy.android.ele.exam.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 精品版相关 data api 组件
 */
public final class DaggerProDataComponent implements ProDataComponent{
  private Provider<ResGatewayApi> provideResGatewayClientApiProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<ExamClientApi> provideExamClientApiProvider;
  private Provider<ClientApi> provideClientApiProvider;
  /**
   * Sets the three APIs and the log on a BaseManager; it is built last because it needs those
   * providers.
   */
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Private, so a component can only come from Builder.build, which has already ensured a module
   * is present; the assert only checks when assertions are enabled.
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

  /**
   * Same as builder().build(), which uses a default-constructed module.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  /**
   * Order matters: each provider must be assigned before it is passed to a later factory, or that
   * factory would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first object its factory produces and returns that same object on
    // every later get, so one component holds a single log, converter, interceptor and so on.
    this.providerLogProvider = ScopedProvider
        .create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = ScopedProvider
        .create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider = ScopedProvider
        .create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = ScopedProvider
        .create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = ScopedProvider
        .create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // The three API providers take the same five providers in the same order, so they share one
    // client, interceptor, converter, error handler and log.
    this.provideClientApiProvider = ScopedProvider
        .create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule,
            providerLogProvider,
            provideConverterProvider,
            provideRequestInterceptorProvider,
            provideErrorHandlerProvider,
            provideClientProvider));

    this.provideExamClientApiProvider = ScopedProvider
        .create(DataClientModule_ProvideExamClientApiFactory.create(builder.dataClientModule,
          providerLogProvider,
          provideConverterProvider,
          provideRequestInterceptorProvider,
          provideErrorHandlerProvider,
          provideClientProvider));

    this.provideResGatewayClientApiProvider = ScopedProvider
        .create(DataClientModule_ProvideResGatewayClientApiFactory.create(builder.dataClientModule,
          providerLogProvider,
          provideConverterProvider,
          provideRequestInterceptorProvider,
          provideErrorHandlerProvider,
          provideClientProvider));

    // Arguments follow the injector's order: client API, exam API, resource-gateway API, then log.
    this.baseManagerMembersInjector = BaseManager_MembersInjector
        .create(provideClientApiProvider, provideExamClientApiProvider,
            provideResGatewayClientApiProvider,providerLogProvider);
  }

  @Override

  public void inject(BaseManager baseManager) {
    // Each call fills the manager's fields from the cached providers, so every manager injected by
    // this component receives the same API objects.
    this.baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A missing module is replaced by a default one, so building without setup works; the module
     * is fixed at this point for the component's lifetime.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * Unlike build, which substitutes a default, an explicit null is rejected at once with an
     * exception naming the parameter.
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
