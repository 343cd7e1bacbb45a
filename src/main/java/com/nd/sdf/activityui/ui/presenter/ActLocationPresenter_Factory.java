/*
 * Dagger factory that produces ActLocationPresenter instances. get() builds a new presenter with
 * the current ILBSService from its provider. It then runs the members injector, which sets the
 * presenter's Application field.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdf.activity.service.lbs.ILBSService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActLocationPresenter_Factory implements Factory<ActLocationPresenter> {
    private final MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;
    /**
     * Provides the location service handed to each new presenter.
     */
    private final Provider<ILBSService> pOperatorProvider;

    public ActLocationPresenter_Factory(MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector, Provider<ILBSService> pOperatorProvider) {
        // These asserts are checked only when assertions are enabled.
        assert actLocationPresenterMembersInjector != null;
        this.actLocationPresenterMembersInjector = actLocationPresenterMembersInjector;
        assert pOperatorProvider != null;
        this.pOperatorProvider = pOperatorProvider;
    }

    public ActLocationPresenter get() {
        // The members injector sets mApplication after the constructor's own component injection
        // has already run.
        return MembersInjectors.injectMembers(this.actLocationPresenterMembersInjector, new ActLocationPresenter(this.pOperatorProvider.get()));
    }

    public static Factory<ActLocationPresenter> create(MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector, Provider<ILBSService> pOperatorProvider) {
        // Static shortcut to the constructor.
        return new ActLocationPresenter_Factory(actLocationPresenterMembersInjector, pOperatorProvider);
    }
}
