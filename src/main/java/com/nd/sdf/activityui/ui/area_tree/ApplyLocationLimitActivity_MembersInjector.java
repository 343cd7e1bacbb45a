/*
 * Dagger members injector that assigns the AreaTreePresenter from its provider to the activity's
 * mPresenter field, with a static variant that injects that one field directly.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MembersInjector
 */
public final class ApplyLocationLimitActivity_MembersInjector implements MembersInjector<ApplyLocationLimitActivity> {
  private final Provider<AreaTreePresenter> mPresenterProvider;

  public ApplyLocationLimitActivity_MembersInjector(Provider<AreaTreePresenter> mPresenterProvider) {  
    // The assert only runs when assertions are enabled, so otherwise a null provider passes here
    // and fails later at get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ApplyLocationLimitActivity> create(Provider<AreaTreePresenter> mPresenterProvider) {  
      return new ApplyLocationLimitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApplyLocationLimitActivity instance) {  
    // A null activity fails fast with a clear message instead of inside the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * @param mPresenterProvider provider of the presenter
   */
  public static void injectMPresenter(ApplyLocationLimitActivity instance, Provider<AreaTreePresenter> mPresenterProvider) {
    // Unlike injectMembers, there is no null check on instance here.
    instance.mPresenter = mPresenterProvider.get();
  }
}
