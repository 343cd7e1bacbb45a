/*
 * Builds one AppComponent that fills the DataLayer field of open course activities and fragments.
 * The constructor chains the data layer module's factories: a scoped course service provider feeds
 * a scoped data layer provider. That single provider is handed to both the activity injector and
 * the fragment injector, so both kinds of screen get the same DataLayer instance from one
 * component. Obtain the component through builder() and build(), then call inject on each screen.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity_MembersInjector;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment_MembersInjector;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule_ProvideCourseServiceFactory;
import com.nd.sdp.android.opencourses.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.sdp.android.opencourses.service.DataLayer;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The app component, wired from the data layer module's factories (what Dagger would generate).
 */
public final class DaggerProAppComponent implements AppComponent {

    private final MembersInjector<BaseOpenCourseActivity> mActivityInjector;
    private final MembersInjector<BaseOpenCourseFragment> mFragmentInjector;

    private DaggerProAppComponent(Builder builder) {
        // Scoped providers cache their first value, so this component makes the course service at
        // most once and the data layer built on it at most once.
        Provider<DataLayer> dataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(
                builder.mDataLayerModule,
                ScopedProvider.create(DataLayerModule_ProvideCourseServiceFactory.create(builder.mDataLayerModule))));
        // The superclass injectors are no-ops, so only the members declared for this base class
        // are filled.
        mActivityInjector = BaseOpenCourseActivity_MembersInjector.create(
                MembersInjectors.<BaseEleCompatActivity>noOp(), dataLayerProvider);
        mFragmentInjector = BaseOpenCourseFragment_MembersInjector.create(
                MembersInjectors.<BaseEleFragment>noOp(), dataLayerProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseOpenCourseActivity baseActivity) {
        mActivityInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseOpenCourseFragment courseFragment) {
        mFragmentInjector.injectMembers(courseFragment);
    }

    public static final class Builder {
        private DataLayerModule mDataLayerModule;

        private Builder() {
        }

        /**
         * Optional; passing null has the same effect as not calling it, because build() then makes
         * a default module.
         */
        public Builder dataLayerModule(DataLayerModule module) {
            mDataLayerModule = module;
            return this;
        }

        public AppComponent build() {
            // A default module is created when none was set, so build() works without any setup
            // call.
            if (mDataLayerModule == null) {
                mDataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }
    }
}
