/*
 * Dagger factory that builds ActActivityTypePresenter instances from providers for the activity
 * operator and the error helper. Each get() call creates a new presenter, passing the current
 * provider values to its @Inject constructor. It then runs the members injector over the presenter
 * before returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActActivityTypePresenter_Factory implements Factory<ActActivityTypePresenter> {
    /**
     * Applied after construction to fill any injected fields of the presenter.
     */
    private final MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector;
    private final Provider<IActivityOperator> mOperatorProvider;
    private final Provider<IError> iErrorProvider;

    public ActActivityTypePresenter_Factory(MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector, Provider<IActivityOperator> mOperatorProvider, Provider<IError> iErrorProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert actActivityTypePresenterMembersInjector != null;
        this.actActivityTypePresenterMembersInjector = actActivityTypePresenterMembersInjector;
        assert mOperatorProvider != null;
        this.mOperatorProvider = mOperatorProvider;
        assert iErrorProvider != null;
        this.iErrorProvider = iErrorProvider;
    }

    public ActActivityTypePresenter get() {
        // The providers are queried on every get, so whether presenters share an operator or error
        // helper depends on how those providers are scoped.
        return MembersInjectors.injectMembers(this.actActivityTypePresenterMembersInjector, new ActActivityTypePresenter(this.mOperatorProvider.get(), this.iErrorProvider.get()));
    }

    public static Factory<ActActivityTypePresenter> create(MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector, Provider<IActivityOperator> mOperatorProvider, Provider<IError> iErrorProvider) {
        // Static entry point that does the same as calling the constructor.
        return new ActActivityTypePresenter_Factory(actActivityTypePresenterMembersInjector, mOperatorProvider, iErrorProvider);
    }
}
