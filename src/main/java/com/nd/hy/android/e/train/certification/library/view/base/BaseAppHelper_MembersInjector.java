/*
 * Injects a BaseAppHelper for Dagger: injectMembers first lets supertypeInjector fill the
 * HermesAppHelper fields, then sets mDataLayer from its provider. create builds an injector from
 * the superclass injector and that provider.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAppHelper_MembersInjector implements MembersInjector<BaseAppHelper> {
  private final MembersInjector<HermesAppHelper> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseAppHelper_MembersInjector(
      MembersInjector<HermesAppHelper> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // Active only with assertions enabled; without them a null is kept and fails later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseAppHelper> create(
      MembersInjector<HermesAppHelper> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseAppHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseAppHelper instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A DataLayer is fetched on every call; sharing an instance depends on the provider.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
