/*
 * Fills a SearchActivityFragment's presenter field from one Provider supplied at construction.
 * injectMembers rejects a null fragment and then takes a value from the provider. The static
 * helper does the same for a provider given per call, without the null check.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityFragment_MembersInjector
		implements MembersInjector<SearchActivityFragment> {
	private final Provider<SearchActivityPresenter> mSearchActivityPresenterProvider;

	public SearchActivityFragment_MembersInjector(
			Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
		// Checked only when JVM assertions are on; otherwise a null provider fails later inside
		// injectMembers.
		assert mSearchActivityPresenterProvider != null;
		this.mSearchActivityPresenterProvider = mSearchActivityPresenterProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MembersInjector<SearchActivityFragment> create(
			Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
		return new SearchActivityFragment_MembersInjector(mSearchActivityPresenterProvider);
	}

	@Override
	public void injectMembers(SearchActivityFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// get() is called once for each injection, so each call may give a new or a shared
		// presenter, depending on the provider.
		instance.mSearchActivityPresenter = mSearchActivityPresenterProvider.get();
	}

	/**
	 * A null instance here throws at the field assignment, after the provider has already been
	 * asked for a value.
	 */
	public static void injectMSearchActivityPresenter(
			SearchActivityFragment instance,
			Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
		instance.mSearchActivityPresenter = mSearchActivityPresenterProvider.get();
	}
}
