/*
 * Assembles the object graph for DataClientModule. create() or builder().build() makes the
 * component, initialize wraps every module factory in a ScopedProvider, and inject fills
 * BaseManager fields from those providers. ScopedProvider keeps the first value it produces, so
 * the log, converter, interceptor, error handler and HTTP client are each built once per
 * component. Both the ClientApi and the ExamClientApi are then built from those same five objects.
 * Two separate component instances share nothing.
 */
package com.nd.hy.android.e.exam.center.data.inject.component;

import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule_ProvideExamClientApiFactory;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager_MembersInjector;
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
 * Component for DataClientModule in the form Dagger generates: every binding is a singleton
 * within the component, and each BaseManager gets the same clients.
 */
public final class DaggerProDataComponent implements ProDataComponent {
    private Provider<RestAdapter.Log> providerLogProvider;
    private Provider<Converter> provideConverterProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<ErrorHandler> provideErrorHandlerProvider;
    private Provider<Client> provideClientProvider;
    /**
     * Both API providers depend on the same five upstream providers declared above.
     */
    private Provider<ClientApi> provideClientApiProvider;
    private Provider<ExamClientApi> provideExamClientApiProvider;
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    /**
     * The constructor is private, so instances come only from Builder.build, which ensures the
     * module is non-null before initialize runs.
     */
    private DaggerProDataComponent(Builder builder) {
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for callers with no custom module; build substitutes a default DataClientModule.
     */
    public static ProDataComponent create() {
        return builder().build();
    }

    /**
     * The order matters: each upstream provider field must be assigned before it is passed to a
     * later factory. Otherwise the API factories would capture null providers.
     */
    private void initialize(final Builder builder) {
        this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
        this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
        this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
        this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
        this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
        // Factories receive providers rather than values, so nothing is constructed here. The
        // first get on this provider builds the adapter and pulls in the five shared upstream
        // objects.
        this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule,
                providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
        this.provideExamClientApiProvider = ScopedProvider.create(DataClientModule_ProvideExamClientApiFactory.create(builder.dataClientModule,
                providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
        // The injector receives the cached providers, so every BaseManager injected here sees the
        // same ClientApi, ExamClientApi and log instances.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideExamClientApiProvider, providerLogProvider);
    }

    @Override
    public void inject(BaseManager baseManager) {
        // The first inject call triggers creation of the shared singletons; later calls reuse
        // them.
        baseManagerMembersInjector.injectMembers(baseManager);
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        }

        /**
         * Falls back to a default-constructed module when none was supplied.
         */
        public ProDataComponent build() {
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        /**
         * A null module is rejected here with a NullPointerException rather than failing later
         * inside a factory. The method returns the builder for chaining.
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
