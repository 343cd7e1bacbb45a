/*
 * Wires DataModule into three REST APIs and injects them into BaseManager. The constructor builds
 * providers once. The log and all three APIs are wrapped in ScopedProvider, which creates each
 * value on its first get and returns that same instance afterward. The converter, interceptor,
 * error handler and client providers call the module anew on every get. Use builder(), optionally
 * dataModule(...), then build(), then inject.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiV2Factory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideEleClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProviderLogFactory;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.internal.ScopedProvider;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The production DataComponent: one DataModule, each API built once.
 */
public final class DaggerProDataComponent implements DataComponent {
    /**
     * Set only in the constructor; every inject reads the same cached instances from these.
     */
    private Provider<ClientApi> provideClientApiProvider;
    private Provider<ClientApiV2> provideClientApiV2Provider;
    private Provider<EleClientApi> provideEleClientApiProvider;

    private DaggerProDataComponent(Builder builder) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        final DataModule module = builder.dataModule;
        // Scoped, so every get on it returns one log instance.
        Provider<RestAdapter.Log> log = ScopedProvider.create(DataModule_ProviderLogFactory.create(module));
        // Unscoped: each get reaches the module again, so no instance is cached here.
        Provider<Converter> converter = new Provider<Converter>() {
            @Override
            public Converter get() {
                return module.provideConverter();
            }
        };
        Provider<RequestInterceptor> interceptor = new Provider<RequestInterceptor>() {
            @Override
            public RequestInterceptor get() {
                return module.provideRequestInterceptor();
            }
        };
        Provider<ErrorHandler> errorHandler = new Provider<ErrorHandler>() {
            @Override
            public ErrorHandler get() {
                return module.provideErrorHandler();
            }
        };
        Provider<Client> client = new Provider<Client>() {
            @Override
            public Client get() {
                return module.provideClient();
            }
        };
        // All three factories receive the same five providers; scoping each API means its factory
        // runs at most once per component.
        provideClientApiProvider = ScopedProvider.create(DataModule_ProvideClientApiFactory.create(module, log, converter, interceptor, errorHandler, client));
        provideClientApiV2Provider = ScopedProvider.create(DataModule_ProvideClientApiV2Factory.create(module, log, converter, interceptor, errorHandler, client));
        provideEleClientApiProvider = ScopedProvider.create(DataModule_ProvideEleClientApiFactory.create(module, log, converter, interceptor, errorHandler, client));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseManager baseManager) {
        // Repeated calls, on the same manager or on others, assign the same three API instances.
        baseManager.mClientApi = provideClientApiProvider.get();
        baseManager.mClientApiV2 = provideClientApiV2Provider.get();
        baseManager.mEleClientApi = provideEleClientApiProvider.get();
    }

    public static final class Builder {
        private DataModule dataModule;

        private Builder() {
        }

        /**
         * Returns this for chaining; passing null is allowed and makes build create a default
         * module.
         */
        public Builder dataModule(DataModule dataModule) {
            this.dataModule = dataModule;
            return this;
        }

        public DataComponent build() {
            // Without a module set, build falls back to a default DataModule, so builder().build()
            // alone is enough.
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            return new DaggerProDataComponent(this);
        }
    }
}
