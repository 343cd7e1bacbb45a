/*
 * Dagger member injector that fills CountryListActivity's mPresenter field from a Provider, giving
 * a new presenter on each get().
 */
package com.nd.sdf.activityui.ui.country_list;

import dagger.MembersInjector;

import javax.inject.Provider;

//GENERATED FILE. DO NOT MODIFY.
public final class CountryListActivity_MembersInjector implements MembersInjector<CountryListActivity> {
    private final Provider<CountryListPresenter> mPresenterProvider;

    public CountryListActivity_MembersInjector(Provider<CountryListPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CountryListActivity> create(Provider<CountryListPresenter> mPresenterProvider) {
        return new CountryListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CountryListActivity instance) {
        //noinspection ConstantConditions
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again, so the presenter's scope is decided by that
        // provider.
        instance.mPresenter = mPresenterProvider.get();
    }

    /**
     * Static form that injects one activity without building an injector instance.
     */
    public static void injectMPresenter(CountryListActivity instance, Provider<CountryListPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
