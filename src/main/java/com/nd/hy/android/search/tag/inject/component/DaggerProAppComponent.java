/*
 * Concrete component that wires the data-layer graph and injects SearchTagView. The builder
 * supplies a DataLayerModule, defaulting to a new one. initialize then wraps the module's service
 * factory and data-layer factory in ScopedProvider, so each object is created once per component,
 * and the data-layer factory draws its service from the service provider. inject hands a view to a
 * members injector that fills the view's injected fields from the data-layer provider.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataLayerModule;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.android.search.tag.view.widget.SearchTagView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private Provider<DataLayer.EleSearchTagService> provideExamServiceProvider;

    private Provider<DataLayer> provideDataLayerProvider;

    private MembersInjector<SearchTagView> searchTagViewMembersInjector;

    private DaggerProAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProAppComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Order matters: the service provider must exist before the data-layer factory is created,
        // because that factory keeps a reference to it.
        this.provideExamServiceProvider =
                ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
        this.provideDataLayerProvider =
                ScopedProvider.create(
                        DataLayerModule_ProvideDataLayerFactory.create(
                                builder.dataLayerModule,
                                provideExamServiceProvider));
        // The no-op injector covers the RelativeLayout superclass, leaving only SearchTagView's
        // own fields to be set from the data-layer provider.
        this.searchTagViewMembersInjector =
                SearchTagView_MembersInjector.create(MembersInjectors.<android.widget.RelativeLayout>noOp(),
                        provideDataLayerProvider);
    }

    @Override
    public void inject(SearchTagView searchTagView) {
        searchTagViewMembersInjector.injectMembers(searchTagView);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {
        }

        public ProAppComponent build() {
            // Callers may skip dataLayerModule(); a default module is created here, so initialize
            // always receives a non-null module.
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Rejects null right away, so the default in build cannot be silently replaced with
            // nothing.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
