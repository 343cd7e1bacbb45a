/*
 * Wires the module's providers into a Dagger component that injects the service manager, base
 * activities and base fragments. initialize wraps each module factory in a ScopedProvider, so each
 * binding is created once per component and then shared. The two API providers are built from the
 * context, interceptor and client providers, and the member injectors hand those API providers to
 * their targets. A component is obtained only through Builder, which requires the data module.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager_MembersInjector;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleMyStudyComponent implements ProEleMyStudyComponent {
    private Provider<Context> provideGlobalContextProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<ClientApi> provideClientApiProvider;
    private Provider<ServiceClientApi> provideServiceClientApiProvider;
    private MembersInjector<EleMyStudyServiceManager> eleMyStudyServiceManagerMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;
    /**
     * Private so that every instance passes through Builder.build and its module check.
     */
    private DaggerProEleMyStudyComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }
    private void initialize(final Builder builder) {

        // ScopedProvider caches the first get result, so both API factories reuse the same
        // Context.
        this.provideGlobalContextProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideGlobalContextFactory.create(builder.eleMyStudyDataModule));

        this.provideRequestInterceptorProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideRequestInterceptorFactory.create(builder.eleMyStudyDataModule));

        this.provideOkHttpClientProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideOkHttpClientFactory.create(builder.eleMyStudyDataModule));

        // The context, interceptor and client providers must be assigned above first, because
        // their current field values are passed in here and the factory asserts they are non-null.
        this.provideClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

        this.provideServiceClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideServiceClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

        // The service manager receives both APIs, while activities and fragments below receive
        // only ClientApi.
        this.eleMyStudyServiceManagerMembersInjector = EleMyStudyServiceManager_MembersInjector.create(provideClientApiProvider, provideServiceClientApiProvider);
        // The noOp injector stands for the superclass, which has nothing to inject.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
    }

    @Override
    public void inject(EleMyStudyServiceManager eleMyStudyServiceManager) {
        eleMyStudyServiceManagerMembersInjector.injectMembers(eleMyStudyServiceManager);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
        // Nothing is injected into dialog fragments; this call does nothing.
        MembersInjectors.<BaseDialogFragment>noOp().injectMembers(baseDialogFragment);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    public static final class Builder {
        private EleMyStudyDataModule eleMyStudyDataModule;

        private Builder() {
        }

        /**
         * Fails fast when eleMyStudyDataModule was never called, since every factory in initialize
         * reads the module.
         */
        public ProEleMyStudyComponent build() {
            if (eleMyStudyDataModule == null) {
                throw new IllegalStateException("eleMyStudyDataModule must be set");
            }
            return new DaggerProEleMyStudyComponent(this);
        }

        public Builder eleMyStudyDataModule(EleMyStudyDataModule eleMyStudyDataModule) {
            // Rejects null here, so the error points at this setter rather than surfacing later in
            // build.
            if (eleMyStudyDataModule == null) {
                throw new NullPointerException("eleMyStudyDataModule");
            }
            this.eleMyStudyDataModule = eleMyStudyDataModule;
            return this;
        }
    }
}
