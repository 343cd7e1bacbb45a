/*
 * Builds the injection graph for BasePresenterInstance. The builder supplies a DataLayerModule,
 * and initialize wraps that module's remote data source factory in a scoped provider. The members
 * injector then uses that provider to fill each presenter passed to inject.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule;
import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule_ProvideRemoteDataSourceFactory;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private MembersInjector<BasePresenterInstance> basePresenterInstanceMembersInjector;
    private Provider<DataLayer.RemoteDataSource> provideRemoteDataSourceProvider;

    private DaggerProAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProAppComponent create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {
        // ScopedProvider keeps the first value it creates, so every presenter injected through
        // this component shares one RemoteDataSource instance.
        this.provideRemoteDataSourceProvider =
            ScopedProvider.create(DataLayerModule_ProvideRemoteDataSourceFactory.create(builder.dataLayerModule));
        // Must run after the provider above is assigned, because the injector captures that
        // provider when it is created.
        this.basePresenterInstanceMembersInjector =
            BasePresenterInstance_MembersInjector.create(provideRemoteDataSourceProvider);
    }

    @Override
    public void inject(BasePresenterInstance basePresenterInstance) {
        basePresenterInstanceMembersInjector.injectMembers(basePresenterInstance);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {}

        public ProAppComponent build() {
            // A module left unset defaults to a new DataLayerModule, so builder().build() works
            // with no setters called.
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // A null argument is rejected here rather than letting build quietly substitute the
            // default module.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
