/*
 * Generated Dagger component that wires the data-layer module into the base classes. The builder
 * supplies a module, and initialize() turns the module's two provider methods into cached
 * providers. The members injectors then hand the cached DataLayer to helpers, activities and
 * fragments when inject() is called. The service provider is created first because the DataLayer
 * factory takes it as input. As a result, each object is built at most once per component, and the
 * DataLayer always wraps that same service.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.component;

import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.e.train.certification.library.view.inject.module.DataLayerModule_ProvideTrainCertificationServiceFactory;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private Provider<DataLayer.TrainCertificationService> provideTrainCertificationServiceProvider;
    private Provider<DataLayer> provideDataLayerProvider;
    private MembersInjector<BaseAppHelper> baseAppHelperMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private DaggerProAppComponent(Builder builder) {
        // The assert runs only when Java assertions are enabled; otherwise a null builder fails
        // inside initialize().
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build(), so it uses a fresh default DataLayerModule.
     */
    public static ProAppComponent create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {

        // ScopedProvider makes the first get() call the factory and every later get() return that
        // same instance, which matches the @Singleton on the module method.
        this.provideTrainCertificationServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideTrainCertificationServiceFactory.create(builder.dataLayerModule));
        this.provideDataLayerProvider =
                ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideTrainCertificationServiceProvider));
        // The superclass injector is a no-op, so nothing is injected for the superclass, and the
        // target's own members draw on provideDataLayerProvider; the activity and fragment
        // injectors below follow the same pattern.
        this.baseAppHelperMembersInjector =
                BaseAppHelper_MembersInjector.create(MembersInjectors.<com.nd.hy.android.hermes.frame.HermesAppHelper>noOp(), provideDataLayerProvider);
        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create(MembersInjectors.<com.nd.ele.android.view.base.BaseEleCompatActivity>noOp(), provideDataLayerProvider);
        this.baseFragmentMembersInjector =
                BaseFragment_MembersInjector.create(MembersInjectors.<com.nd.ele.android.view.base.BaseEleFragment>noOp(), provideDataLayerProvider);
    }


    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseAppHelper helper) {
        baseAppHelperMembersInjector.injectMembers(helper);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    @Override
    public void inject(BaseDialogFragment target) {
        // No dependencies are wired for the dialog fragment, so this call leaves the target
        // unchanged.
        MembersInjectors.<BaseDialogFragment>noOp().injectMembers(target);
    }


    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {

        }

        /**
         * If no module was given, a default one is created here, so build() works on an
         * unconfigured builder.
         */
        public ProAppComponent build() {
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // A null argument fails immediately instead of being replaced by the default module in
            // build().
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }


    }
}
