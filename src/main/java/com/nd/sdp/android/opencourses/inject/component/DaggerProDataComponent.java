/*
 * Builds one DataComponent that fills BaseDataManager instances with the server API client and a
 * Retrofit log. The constructor wraps each of the client module's provide methods (converter,
 * request interceptor, HTTP client and error handler) in a scoped provider. It feeds them, with
 * the log provider, into the factory for ClientApi, then hands the ClientApi and log providers to
 * the manager injector. Every provider is scoped, so each value is made once on first use and then
 * shared by all managers injected through this component.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.inject.module.DataClientModule;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.android.opencourses.service.manager.BaseDataManager;
import com.nd.sdp.android.opencourses.service.manager.BaseDataManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The data component, wired from the client module (what Dagger would generate).
 */
public final class DaggerProDataComponent implements DataComponent {

    private final MembersInjector<BaseDataManager> mManagerInjector;

    private DaggerProDataComponent(Builder builder) {
        // Final so the anonymous factories below can reach the module; the module is read only
        // when each provider is first asked for a value, not here.
        final DataClientModule module = builder.mDataClientModule;
        // One log provider goes both into the ClientApi factory and into the manager injector, so
        // managers and the API client share a single log instance.
        Provider<RestAdapter.Log> logProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(module));
        // Nothing here calls the module yet; the converter, interceptor, client and error handler
        // are made lazily when ClientApi is first requested.
        Provider<ClientApi> clientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(module,
                ScopedProvider.create(new Factory<Converter>() {
                    @Override
                    public Converter get() {
                        return module.provideConverter();
                    }
                }),
                logProvider,
                ScopedProvider.create(new Factory<RequestInterceptor>() {
                    @Override
                    public RequestInterceptor get() {
                        return module.provideRequestInterceptor();
                    }
                }),
                ScopedProvider.create(new Factory<Client>() {
                    @Override
                    public Client get() {
                        return module.provideClient();
                    }
                }),
                ScopedProvider.create(new Factory<ErrorHandler>() {
                    @Override
                    public ErrorHandler get() {
                        return module.provideErrorHandler();
                    }
                })));
        // Managers get providers, not values, so the API client is built only on the first
        // injection.
        mManagerInjector = BaseDataManager_MembersInjector.create(clientApiProvider, logProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseDataManager manager) {
        mManagerInjector.injectMembers(manager);
    }

    public static final class Builder {
        private DataClientModule mDataClientModule;

        private Builder() {
        }

        public Builder dataClientModule(DataClientModule module) {
            mDataClientModule = module;
            return this;
        }

        public DataComponent build() {
            // A default module is used when none was given, so build() needs no setup call.
            if (mDataClientModule == null) {
                mDataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }
    }
}
