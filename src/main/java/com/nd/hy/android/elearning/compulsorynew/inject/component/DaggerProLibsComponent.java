/*
 * Builds the LibsComponent that fills the DataLayer field of BaseActivity, BaseFragment and
 * BaseDialogFragment. The constructor wraps the module's provideAPIService and provideDataLayer in
 * scoped providers. The ApiService and the DataLayer are therefore each made once per component,
 * lazily, at the first injection, and the DataLayer is built from that ApiService. All three
 * members injectors draw from the same DataLayer provider. Instances come only from
 * builder().build().
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * The production LibsComponent: the pages' base classes get one shared DataLayer.
 */
public final class DaggerProLibsComponent implements LibsComponent {
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;
    private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

    private DaggerProLibsComponent(Builder builder) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Captured as a final local so that the anonymous factories below can call it.
        final DataLayerModule module = builder.dataLayerModule;
        // ScopedProvider caches its first result, so provideAPIService runs once per component
        // however often get is called.
        final Provider<DataLayer.ApiService> apiService = ScopedProvider.create(new dagger.internal.Factory<DataLayer.ApiService>() {
            @Override
            public DataLayer.ApiService get() {
                return module.provideAPIService();
            }
        });
        // Calls apiService.get() inside the factory, so the ApiService is created only when the
        // DataLayer is first needed.
        Provider<DataLayer> dataLayer = ScopedProvider.create(new dagger.internal.Factory<DataLayer>() {
            @Override
            public DataLayer get() {
                return module.provideDataLayer(apiService.get());
            }
        });
        // The noOp injectors stand in for the parent classes from the ele view library, which get
        // nothing injected here; only each base class's DataLayer field is set.
        baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.<BaseEleCompatActivity>noOp(), dataLayer);
        baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<BaseEleFragment>noOp(), dataLayer);
        baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.<BaseEleDialogFragment>noOp(), dataLayer);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseActivity activity) {
        baseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseFragment fragment) {
        baseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BaseDialogFragment dialogFragment) {
        baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            this.dataLayerModule = dataLayerModule;
            return this;
        }

        /**
         * A missing module is replaced here, so builder().build() without dataLayerModule still
         * produces a working component.
         */
        public LibsComponent build() {
            if (dataLayerModule == null) {
                dataLayerModule = new DataLayerModule();
            }
            return new DaggerProLibsComponent(this);
        }
    }
}
