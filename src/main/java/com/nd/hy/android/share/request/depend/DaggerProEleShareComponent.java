/*
 * Wires EleShareDataModule into the share component, whose only injection target is
 * ShareServiceManager's ClientApi field. The context, request interceptor and HTTP client are each
 * wrapped in a ScopedProvider and fed to the ClientApi provider. That provider is scoped too, so
 * one ClientApi is built on first use and then reused. Unlike the search tag data component, this
 * one requires the module to be passed in, and build fails without it.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.ShareServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

/** The share component over EleShareDataModule, wired as Dagger 2.2 generates it. */
public final class DaggerProEleShareComponent implements EleShareManagerComponent {
    private Provider<Context> provideGlobalContextProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private MembersInjector<ShareServiceManager> shareServiceManagerMembersInjector;

    private DaggerProEleShareComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each of these three inputs is scoped, so the module's matching provide method runs at
        // most once per component.
        this.provideGlobalContextProvider = ScopedProvider.create(EleShareDataModule_ProvideGlobalContextFactory.create(builder.eleShareDataModule));
        this.provideRequestInterceptorProvider = ScopedProvider.create(EleShareDataModule_ProvideRequestInterceptorFactory.create(builder.eleShareDataModule));
        this.provideOkHttpClientProvider = ScopedProvider.create(EleShareDataModule_ProvideOkHttpClientFactory.create(builder.eleShareDataModule));
        // ClientApi is built from the module plus the three scoped inputs, and only when first
        // requested.
        this.provideClientApiProvider = ScopedProvider.create(EleShareDataModule_ProvideClientApiFactory.create(
                builder.eleShareDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
        // A no-op injector covers ShareServiceManager's supertype members; the raw cast only
        // adapts its generic type.
        this.shareServiceManagerMembersInjector = ShareServiceManager_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
    }

    @Override
    public void inject(ShareServiceManager manager) {
        // Sets the manager's ClientApi field from the scoped provider, so repeated calls assign
        // the same instance.
        shareServiceManagerMembersInjector.injectMembers(manager);
    }

    public static final class Builder {
        private EleShareDataModule eleShareDataModule;

        private Builder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        }

        public EleShareManagerComponent build() {
            // No default module is created here, so building without eleShareDataModule throws.
            if (eleShareDataModule == null) {
                throw new IllegalStateException("eleShareDataModule must be set");
            }
            return new DaggerProEleShareComponent(this);
        }

        public Builder eleShareDataModule(EleShareDataModule eleShareDataModule) {
            // Null is rejected immediately rather than later in build.
            if (eleShareDataModule == null) {
                throw new NullPointerException("eleShareDataModule");
            }
            this.eleShareDataModule = eleShareDataModule;
            return this;
        }
    }
}
