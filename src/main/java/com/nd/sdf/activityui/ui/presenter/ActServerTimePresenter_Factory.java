/*
 * Dagger factory that builds ActServerTimePresenter instances. get() creates a new presenter with
 * the current IActivityOperator from its provider. It then runs the members injector over that
 * presenter before returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActServerTimePresenter_Factory implements Factory<ActServerTimePresenter> {
    private final MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector;
    /**
     * Provides the activity operator handed to each new presenter.
     */
    private final Provider<IActivityOperator> mOperatorProvider;

    public ActServerTimePresenter_Factory(MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, Provider<IActivityOperator> mOperatorProvider) {
        // These asserts guard against null arguments only when assertions are enabled.
        assert actServerTimePresenterMembersInjector != null;
        this.actServerTimePresenterMembersInjector = actServerTimePresenterMembersInjector;
        assert mOperatorProvider != null;
        this.mOperatorProvider = mOperatorProvider;
    }

    public ActServerTimePresenter get() {
        // Each call builds and injects a fresh presenter, so callers that need one shared instance
        // must keep the result themselves.
        return MembersInjectors.injectMembers(this.actServerTimePresenterMembersInjector, new ActServerTimePresenter(this.mOperatorProvider.get()));
    }

    public static Factory<ActServerTimePresenter> create(MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, Provider<IActivityOperator> mOperatorProvider) {
        // Static shortcut to the constructor.
        return new ActServerTimePresenter_Factory(actServerTimePresenterMembersInjector, mOperatorProvider);
    }
}
