/*
 * Builds by hand the object graph behind the activity server client. Each DataClientModule factory
 * is wrapped in a ScopedProvider, and the ClientApi factory is given the six providers it depends
 * on. A DataComponent is then registered whose inject fills ServiceManager's clientApi from that
 * graph, so init has to run before ServiceManager.getClientApi is first called.
 */
package com.nd.sdp.ele.act.service.init;

import com.nd.sdp.ele.act.service.impl.ServiceManager;
import com.nd.sdp.ele.act.service.impl.ServiceManager_MembersInjector;
import com.nd.sdp.ele.act.service.inject.component.DataComponent;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.sdp.ele.act.service.protocol.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires the data component from the module's factories (what Dagger would generate).
 */
public class ClientApiManager {

    public ClientApiManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        DataClientModule module = new DataClientModule();
        // ScopedProvider keeps the first value its factory returns, so config, log, converter,
        // interceptor, error handler, client and ClientApi are each built once per init call and
        // then shared.
        Provider<ClientApi> clientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(module,
                ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(module)),
                ScopedProvider.create(DataClientModule_ProviderLogFactory.create(module)),
                ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(module)),
                ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(module)),
                ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(module)),
                ScopedProvider.create(DataClientModule_ProvideClientFactory.create(module))));
        // The no-op supertype injector fits because ServiceManager's supertype, Enum, has no
        // injected members; only clientApi is set, from clientApiProvider.
        final MembersInjector<ServiceManager> injector = ServiceManager_MembersInjector.create(
                MembersInjectors.<Enum<ServiceManager>>noOp(), clientApiProvider);
        // A second init builds a new graph, but ServiceManager injects only while clientApi is
        // null, so a ClientApi that is already set stays in use.
        DataComponent.Instance.init(new DataComponent() {
            @Override
            public void inject(ServiceManager serviceManager) {
                injector.injectMembers(serviceManager);
            }
        });
    }
}
