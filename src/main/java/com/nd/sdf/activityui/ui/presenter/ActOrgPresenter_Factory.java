/*
 * Dagger factory that builds ActOrgPresenter instances. get() creates a new presenter with the
 * current IError from its provider. It then runs the members injector on the presenter before
 * returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActOrgPresenter_Factory implements Factory<ActOrgPresenter> {
    private final MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector;
    /**
     * Provides the error helper passed to each new presenter.
     */
    private final Provider<IError> iErrorProvider;

    public ActOrgPresenter_Factory(MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector, Provider<IError> iErrorProvider) {
        // Checked only when assertions are enabled.
        assert actOrgPresenterMembersInjector != null;

        this.actOrgPresenterMembersInjector = actOrgPresenterMembersInjector;
        assert iErrorProvider != null;

        this.iErrorProvider = iErrorProvider;
    }

    public ActOrgPresenter get() {
        // A new presenter is built on every call, not cached.
        return MembersInjectors.injectMembers(this.actOrgPresenterMembersInjector, new ActOrgPresenter(this.iErrorProvider.get()));
    }

    public static Factory<ActOrgPresenter> create(MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector, Provider<IError> iErrorProvider) {
        // Static shortcut to the constructor.
        return new ActOrgPresenter_Factory(actOrgPresenterMembersInjector, iErrorProvider);
    }
}
