/*
 * Dagger members injector for BaseFragment: create wraps the supertype injector and a ClientApi
 * provider, and injectMembers runs the supertype's injection before assigning the field. The
 * provider is asked once per injectMembers call, so whether fragments share one ClientApi depends
 * on its binding.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the BaseEleFragment fields first, then assigns mClienApi from its provider.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<ClientApi> mClienApiProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    // Only checked when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClienApiProvider != null;
    this.mClienApiProvider = mClienApiProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mClienApiProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects null before any injection, so no partial state is left.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype must be injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The field is protected, so this class must sit in the same package to assign it.
    instance.mClienApi = mClienApiProvider.get();
  }
}
