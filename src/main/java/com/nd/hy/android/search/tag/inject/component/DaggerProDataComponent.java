/*
 * Wires DataClientModule's providers into a component that can inject a BaseManager. Every binding
 * is wrapped in a ScopedProvider, so each is built once on first request and then shared by
 * everyone holding this component. The ClientApi provider takes the log, converter, request
 * interceptor, error handler and HTTP client providers as inputs. BaseManager receives both the
 * ClientApi and the log.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataClientModule;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.hy.android.search.tag.service.manager.BaseManager;
import com.nd.hy.android.search.tag.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import retrofit.RestAdapter;

/** The data component over DataClientModule, wired as Dagger 2.2 generates it. */
public final class DaggerProDataComponent implements ProDataComponent {
    private Provider<RestAdapter.Log> providerLogProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private MembersInjector<BaseManager> baseManagerMembersInjector;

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
     * Same as builder().build(), which falls back to a default DataClientModule.
     */
    public static ProDataComponent create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {
        // Kept in a field because ClientApi creation and BaseManager injection both use this same
        // scoped log.
        this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
        // The converter, interceptor, error handler and client providers are needed only here, so
        // their scoped providers are created inline and not stored.
        this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(
                builder.dataClientModule, providerLogProvider,
                ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule)),
                ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule)),
                ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule)),
                ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule))));
        // Injection pulls from the two scoped providers, so every injected BaseManager shares the
        // same ClientApi and log.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
    }

    @Override
    public void inject(BaseManager baseManager) {
        baseManagerMembersInjector.injectMembers(baseManager);
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        }

        public ProDataComponent build() {
            // With no module supplied, a new DataClientModule made with its no-arg constructor is
            // used.
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        public Builder dataClientModule(DataClientModule dataClientModule) {
            // Null is rejected at once instead of falling back to the default in build.
            if (dataClientModule == null) {
                throw new NullPointerException("dataClientModule");
            }
            this.dataClientModule = dataClientModule;
            return this;
        }
    }
}
