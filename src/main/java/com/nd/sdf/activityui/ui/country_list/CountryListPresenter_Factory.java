/*
 * Dagger factory that builds CountryListPresenter from a provided IActivityOperator and then runs
 * member injection on the new instance.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

//GENERATED FILE. DO NOT MODIFY.
public final class CountryListPresenter_Factory implements Factory<CountryListPresenter> {
    /**
     * Applied after construction to any injected fields of the presenter.
     */
    private final MembersInjector<CountryListPresenter> countryListPresenterMembersInjector;
    private final Provider<IActivityOperator> pOperatorProvider;

    public CountryListPresenter_Factory(MembersInjector<CountryListPresenter> countryListPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {
        assert countryListPresenterMembersInjector != null;
        this.countryListPresenterMembersInjector = countryListPresenterMembersInjector;
        assert pOperatorProvider != null;
        this.pOperatorProvider = pOperatorProvider;
    }

    @Override
    public CountryListPresenter get() {
        // Builds a fresh presenter on every get() using the operator provider, then hands it to
        // the members injector before returning it.
        return MembersInjectors.injectMembers(countryListPresenterMembersInjector, new CountryListPresenter(pOperatorProvider.get()));
    }

    /**
     * Static entry point used by the generated component to create this factory.
     */
    public static Factory<CountryListPresenter> create(MembersInjector<CountryListPresenter> countryListPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {
        return new CountryListPresenter_Factory(countryListPresenterMembersInjector, pOperatorProvider);
    }
}
