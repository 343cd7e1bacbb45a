/*
 * Fills BaseFragment's injected field for Dagger. injectMembers runs the BaseEleFragment injector
 * first and then assigns mDataLayer from its provider, so the superclass's fields are ready before
 * this class's field. The constructor guards its arguments only with assert, which runs only when
 * assertions are enabled. mDataLayer is set directly and so must remain accessible here.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.ele.evaluation.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null fragment throws NullPointerException before either injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
