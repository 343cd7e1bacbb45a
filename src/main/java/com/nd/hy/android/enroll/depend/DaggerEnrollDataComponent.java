/*
 * Feeds the module's context, request interceptor and HTTP client providers into the API and
 * gateway factories, and keeps the one injector that fills EnrollServiceManager. Both client
 * providers are wrapped in ScopedProvider, so the first get builds the client and later gets on
 * this component return that same instance. The component can only be made through Builder, which
 * refuses to build without a module.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * The enrolment data component: one EnrollApi and one EnrollGateway from an EnrollDataModule.
 */
public final class DaggerEnrollDataComponent implements EnrollDataManagerComponent {
    private MembersInjector<EnrollServiceManager> enrollServiceManagerMembersInjector;

    private DaggerEnrollDataComponent(Builder builder) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        Provider<Context> context = EnrollDataModule_ProvideGlobalContextFactory.create(builder.enrollDataModule);
        Provider<RequestInterceptor> interceptor = EnrollDataModule_ProvideRequestInterceptorFactory.create(builder.enrollDataModule);
        Provider<Client> client = EnrollDataModule_ProvideOkHttpClientFactory.create(builder.enrollDataModule);
        // The context, interceptor and HTTP client providers are unscoped and are shared by both
        // client factories.
        Provider<EnrollApi> api = ScopedProvider.create(
                EnrollDataModule_ProvideClientApiFactory.create(builder.enrollDataModule, context, interceptor, client));
        Provider<EnrollGateway> gateway = ScopedProvider.create(
                EnrollDataModule_ProvideClientGatewayFactory.create(builder.enrollDataModule, context, interceptor, client));
        // The no-op injector covers the enum's supertype; only the two @Inject fields are set.
        enrollServiceManagerMembersInjector = EnrollServiceManager_MembersInjector.create(
                MembersInjectors.<Enum<EnrollServiceManager>>noOp(), api, gateway);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(EnrollServiceManager module) {
        enrollServiceManagerMembersInjector.injectMembers(module);
    }

    public static final class Builder {
        private EnrollDataModule enrollDataModule;

        private Builder() {
        }

        public EnrollDataManagerComponent build() {
            // Checked at build time, so a missing module fails here and not on the first
            // injection.
            if (enrollDataModule == null) {
                throw new IllegalStateException("enrollDataModule must be set");
            }
            return new DaggerEnrollDataComponent(this);
        }

        public Builder enrollDataModule(EnrollDataModule enrollDataModule) {
            this.enrollDataModule = enrollDataModule;
            return this;
        }
    }
}
