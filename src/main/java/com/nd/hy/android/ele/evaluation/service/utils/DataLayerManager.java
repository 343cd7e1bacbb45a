/*
 * Wires the data layer's dependency graph by hand. init creates one DataClientModule, wraps each
 * of its provider factories in a scoped provider, and feeds them into the client API factory. It
 * then installs a DataComponent whose inject call fills a BaseManager's members with that API and
 * the log. Calling init again builds a new module and new providers and installs another
 * component.
 */
package com.nd.hy.android.ele.evaluation.service.utils;

import com.nd.hy.android.ele.evaluation.service.impl.BaseManager;
import com.nd.hy.android.ele.evaluation.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.ele.evaluation.service.inject.component.DataComponent;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Builds the data component that fills each BaseManager with the service client.
 */
public class DataLayerManager {

    public DataLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        DataClientModule module = new DataClientModule();
        // The log provider is built once and shared, so the API factory and the injector get the
        // same scoped instance.
        Provider<RestAdapter.Log> log = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(module));
        // Each dependency of the client API (config, log, converter, request interceptor, error
        // handler and client) is wrapped in a ScopedProvider, so each is created at most once per
        // init call, on first request.
        Provider<com.nd.hy.android.ele.evaluation.service.protocol.ClientApi> api = ScopedProvider.create(
                DataClientModule_ProvideClientApiFactory.create(module,
                        ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(module)), log,
                        ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(module)),
                        ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(module)),
                        ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(module)),
                        ScopedProvider.create(DataClientModule_ProvideClientFactory.create(module))));
        // The injector takes the same api and log providers, so every BaseManager injected through
        // this component shares one client API instance.
        final MembersInjector<BaseManager> injector = BaseManager_MembersInjector.create(api, log);
        DataComponent.Instance.init(new DataComponent() {
            @Override
            public void inject(BaseManager baseManager) {
                injector.injectMembers(baseManager);
            }
        });
    }
}
