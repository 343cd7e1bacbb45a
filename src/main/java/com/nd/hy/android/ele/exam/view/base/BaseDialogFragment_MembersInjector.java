/*
 * Fills BaseDialogFragment's injected field: the parent-type injector runs first, then mDataLayer
 * is assigned from the DataLayer provider. Instances come from create, and both constructor
 * arguments are checked only by assertions, which are usually off on Android.
 */
package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<BasePbmDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(MembersInjector<BasePbmDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {  
    // A null target fails fast with an NPE before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-type fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again; whether the same DataLayer comes back depends on the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseDialogFragment> create(MembersInjector<BasePbmDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
