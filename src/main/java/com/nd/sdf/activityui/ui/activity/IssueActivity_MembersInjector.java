/*
 * Gives an IssueActivity its presenter through Dagger's MembersInjector: each injectMembers call
 * takes a value from the provider and assigns it to the activity's mOrgPresenter field.
 */
package com.nd.sdf.activityui.ui.activity;

import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueActivity_MembersInjector implements MembersInjector<IssueActivity> {
    private final Provider<ActOrgPresenter> mOrgPresenterProvider;

    public IssueActivity_MembersInjector(Provider<ActOrgPresenter> mOrgPresenterProvider) {
        this.mOrgPresenterProvider = mOrgPresenterProvider;
    }

    @Override
    public void injectMembers(IssueActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mOrgPresenter = mOrgPresenterProvider.get();
    }

    public static MembersInjector<IssueActivity> create(Provider<ActOrgPresenter> mOrgPresenterProvider) {
        return new IssueActivity_MembersInjector(mOrgPresenterProvider);
    }
}
