/*
 * Builds MainActivityPresenter instances for Dagger. get asks the two providers for an operator
 * and an error helper and passes them to the constructor. It then runs the members injector on the
 * new object. Each get call yields a fresh presenter with its own busy-flag state.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private final MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;
  private final Provider<IActivityOperator> operatorProvider;
  private final Provider<IError> iErrorProvider;

  public MainActivityPresenter_Factory(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later when get is called.
    assert mainActivityPresenterMembersInjector != null;
    this.mainActivityPresenterMembersInjector = mainActivityPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

    @Override
  public MainActivityPresenter get() {
    return MembersInjectors.injectMembers(
        mainActivityPresenterMembersInjector,
        new MainActivityPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  /**
   * Static entry point taking the same three arguments as the constructor, in the same order.
   */
  public static Factory<MainActivityPresenter> create(
      MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
    return new MainActivityPresenter_Factory(
        mainActivityPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
