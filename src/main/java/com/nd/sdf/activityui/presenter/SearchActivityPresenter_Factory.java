/*
 * Supplies SearchActivityPresenter instances for Dagger. It takes an operator and an error helper
 * from the providers, constructs the presenter and then applies the members injector to it. Each
 * get call builds a new presenter with its own busy-flag state.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchActivityPresenter_Factory implements Factory<SearchActivityPresenter> {
  private final MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector;
  private final Provider<IActivityOperator> operatorProvider;
  private final Provider<IError> iErrorProvider;

  public SearchActivityPresenter_Factory(
      MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
    // Active only with JVM assertions enabled; without them a null provider surfaces as an
    // exception on the first get call.
    assert searchActivityPresenterMembersInjector != null;
    this.searchActivityPresenterMembersInjector = searchActivityPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

    @Override
  public SearchActivityPresenter get() {
    return MembersInjectors.injectMembers(
        searchActivityPresenterMembersInjector,
        new SearchActivityPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same three arguments in the same order.
   */
  public static Factory<SearchActivityPresenter> create(
      MembersInjector<SearchActivityPresenter>
          searchActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
    return new SearchActivityPresenter_Factory(
        searchActivityPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
