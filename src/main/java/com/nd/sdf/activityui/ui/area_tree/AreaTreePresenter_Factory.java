/*
 * Dagger factory for AreaTreePresenter: each get() constructs a new presenter with a fresh
 * IActivityOperator from its provider and then applies the members injector. The constructor
 * asserts reject null collaborators only when assertions are enabled.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AreaTreePresenter_Factory implements Factory<AreaTreePresenter> {
    private final MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector;
    private final Provider<IActivityOperator> pOperatorProvider;

    public AreaTreePresenter_Factory(MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {  assert areaTreePresenterMembersInjector != null;  this.areaTreePresenterMembersInjector = areaTreePresenterMembersInjector;
 assert pOperatorProvider != null;  this.pOperatorProvider = pOperatorProvider;

    }

    @Override
    public AreaTreePresenter get() {
        return MembersInjectors.injectMembers(areaTreePresenterMembersInjector, new AreaTreePresenter(pOperatorProvider.get()));
    }

    /**
     * Static alternative to the constructor, taking the same arguments.
     */
    public static Factory<AreaTreePresenter> create(MembersInjector<AreaTreePresenter> areaTreePresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider) {  return new AreaTreePresenter_Factory(areaTreePresenterMembersInjector, pOperatorProvider);}
}
