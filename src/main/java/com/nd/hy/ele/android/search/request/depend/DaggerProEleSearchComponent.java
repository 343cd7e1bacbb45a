/*
 * Builds the search module's object graph from an EleSearchDataModule. initialize wraps the
 * module's context, interceptor, client and ClientApi factories in ScopedProviders, and the three
 * inject methods fill EleSearchServiceManager, BaseActivity or BaseFragment from the one ClientApi
 * provider. Because ScopedProvider caches its first result, every object injected by one component
 * instance shares a single ClientApi. Unlike the data component, no default module is made, so
 * build fails until eleSearchDataModule is called.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager_MembersInjector;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseActivity_MembersInjector;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.hy.ele.android.search.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

/** The search component over EleSearchDataModule, wired as Dagger 2.2 generates it. */
public final class DaggerProEleSearchComponent implements EleSearchManagerComponent {
    /**
     * The only provider kept as a field; the context, interceptor and client providers live on
     * only inside it after initialize returns.
     */
    private Provider<ClientApi> provideClientApiProvider;
    private MembersInjector<EleSearchServiceManager> eleSearchServiceManagerMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private DaggerProEleSearchComponent(Builder builder) {
        // Checked only when assertions are enabled; the private constructor is reached only
        // through Builder.build, which passes itself.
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
        // These three are built first because the ClientApi factory takes them as arguments; no
        // module method runs here, each runs on its first get.
        Provider<Context> context = ScopedProvider.create(EleSearchDataModule_ProvideGlobalContextFactory.create(builder.eleSearchDataModule));
        Provider<RequestInterceptor> interceptor = ScopedProvider.create(EleSearchDataModule_ProvideRequestInterceptorFactory.create(builder.eleSearchDataModule));
        Provider<Client> client = ScopedProvider.create(EleSearchDataModule_ProvideOkHttpClientFactory.create(builder.eleSearchDataModule));
        this.provideClientApiProvider = ScopedProvider.create(EleSearchDataModule_ProvideClientApiFactory.create(
                builder.eleSearchDataModule, context, interceptor, client));
        this.eleSearchServiceManagerMembersInjector = EleSearchServiceManager_MembersInjector.create(provideClientApiProvider);
        // MembersInjectors.noOp stands in for the supertype's injector, so nothing is injected for
        // classes above BaseActivity and BaseFragment; the raw cast bridges the generic type,
        // which is why initialize suppresses unchecked warnings.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
    }

    /**
     * Each call reads the scoped ClientApi, so repeated injections get the same instance.
     */
    @Override
    public void inject(EleSearchServiceManager eleSearchServiceManager) {
        eleSearchServiceManagerMembersInjector.injectMembers(eleSearchServiceManager);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    public static final class Builder {
        private EleSearchDataModule eleSearchDataModule;

        private Builder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        }

        /**
         * Throws IllegalStateException instead of making a default module, so eleSearchDataModule
         * must be called before build.
         */
        public EleSearchManagerComponent build() {
            if (eleSearchDataModule == null) {
                throw new IllegalStateException("eleSearchDataModule must be set");
            }
            return new DaggerProEleSearchComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException naming the parameter, so a bad module
         * fails here and not later in build.
         */
        public Builder eleSearchDataModule(EleSearchDataModule eleSearchDataModule) {
            if (eleSearchDataModule == null) {
                throw new NullPointerException("eleSearchDataModule");
            }
            this.eleSearchDataModule = eleSearchDataModule;
            return this;
        }
    }
}
