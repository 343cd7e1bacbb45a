/*
 * Fills the location service, organisation presenter and area presenter fields of an
 * ActivityDetailView from three Provider objects supplied at construction. injectMembers pulls one
 * value from each provider in a fixed order and writes all three fields. The static inject methods
 * let a caller set a single field from a provider of its own. create is a static factory
 * equivalent to calling the constructor.
 */
package com.nd.sdf.activityui.ui.view;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailView_MembersInjector implements MembersInjector<ActivityDetailView> {
  private final Provider<ILBSService> mLBSServiceProvider;

  private final Provider<ActOrgPresenter> mOrgPresenterProvider;

  private final Provider<AreaPresenter> mAreaPresenterProvider;

  public ActivityDetailView_MembersInjector(
      Provider<ILBSService> mLBSServiceProvider,
      Provider<ActOrgPresenter> mOrgPresenterProvider,
      Provider<AreaPresenter> mAreaPresenterProvider) {  
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // shows up later as a NullPointerException when injectMembers calls get().
    assert mLBSServiceProvider != null;
    this.mLBSServiceProvider = mLBSServiceProvider;  
    assert mOrgPresenterProvider != null;
    this.mOrgPresenterProvider = mOrgPresenterProvider;  
    assert mAreaPresenterProvider != null;
    this.mAreaPresenterProvider = mAreaPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ActivityDetailView> create(
      Provider<ILBSService> mLBSServiceProvider,
      Provider<ActOrgPresenter> mOrgPresenterProvider,
      Provider<AreaPresenter> mAreaPresenterProvider) {
    return new ActivityDetailView_MembersInjector(
        mLBSServiceProvider, mOrgPresenterProvider, mAreaPresenterProvider);
  }

  public static void injectMAreaPresenter(
      ActivityDetailView instance, Provider<AreaPresenter> mAreaPresenterProvider) {
    instance.mAreaPresenter = mAreaPresenterProvider.get();
  }

  public static void injectMLBSService(
      ActivityDetailView instance, Provider<ILBSService> mLBSServiceProvider) {
    instance.mLBSService = mLBSServiceProvider.get();
  }

  public static void injectMOrgPresenter(
      ActivityDetailView instance, Provider<ActOrgPresenter> mOrgPresenterProvider) {
    instance.mOrgPresenter = mOrgPresenterProvider.get();
  }

  @Override
  public void injectMembers(ActivityDetailView instance) {
    // A null target fails at once with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether instances are shared across views depends on
    // the providers, not on this class.
    instance.mLBSService = mLBSServiceProvider.get();
    instance.mOrgPresenter = mOrgPresenterProvider.get();
    instance.mAreaPresenter = mAreaPresenterProvider.get();
  }
}
