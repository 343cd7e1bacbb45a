/*
 * Supplies SearchTagView's injected field: injectMembers first runs the injector for the
 * RelativeLayout supertype and then sets mDataLayer from its provider. create is a static factory
 * for the constructor. The constructor's null checks are Java asserts, so they run only when
 * assertions are enabled. A null instance to inject is rejected with a NullPointerException.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagView_MembersInjector implements MembersInjector<SearchTagView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public SearchTagView_MembersInjector(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<SearchTagView> create(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new SearchTagView_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(SearchTagView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
