/*
 * Dagger factory that builds an AreaPresenter. Each get() pulls a fresh IActivityOperator and
 * IError from the providers, constructs the presenter and then runs the members injector on it.
 * The constructor asserts that none of the three collaborators is null, which takes effect only
 * when assertions are enabled.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AreaPresenter_Factory implements Factory<AreaPresenter> {
    private final MembersInjector<AreaPresenter> areaPresenterMembersInjector;
    private final Provider<IActivityOperator> pOperatorProvider;
    private final Provider<IError> iErrorProvider;

    public AreaPresenter_Factory(MembersInjector<AreaPresenter> areaPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> iErrorProvider) {  assert areaPresenterMembersInjector != null;  this.areaPresenterMembersInjector = areaPresenterMembersInjector;
 assert pOperatorProvider != null;  this.pOperatorProvider = pOperatorProvider;
 assert iErrorProvider != null;  this.iErrorProvider = iErrorProvider;

    }

    @Override
    public AreaPresenter get() {
        // Every call creates a new presenter; no instance is cached here.
        return MembersInjectors.injectMembers(areaPresenterMembersInjector, new AreaPresenter(pOperatorProvider.get(), iErrorProvider.get()));
    }

    /**
     * Static entry point with the same arguments as the constructor.
     */
    public static Factory<AreaPresenter> create(MembersInjector<AreaPresenter> areaPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> iErrorProvider) {  return new AreaPresenter_Factory(areaPresenterMembersInjector, pOperatorProvider, iErrorProvider);}
}
