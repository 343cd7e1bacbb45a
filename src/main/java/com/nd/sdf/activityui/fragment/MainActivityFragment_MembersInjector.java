/*
 * Fills the three presenter fields of a MainActivityFragment from the Providers passed in at
 * construction. injectMembers checks the target for null, then sets each field from its own
 * provider's get(). The static inject methods set one field from a provider given per call, with
 * no null check on the instance.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityFragment_MembersInjector
		implements MembersInjector<MainActivityFragment> {
	/**
	 * The providers are kept, not their values, so each injectMembers call asks every provider
	 * again; whether two fragments share a presenter depends on the provider, not on this class.
	 */
	private final Provider<MainActivityPresenter> mMainActivityPresenterProvider;
	private final Provider<ActActivityTypePresenter> mTypePresenterProvider;
	private final Provider<ActServerTimePresenter> mTimePresenterProvider;

	public MainActivityFragment_MembersInjector(
			Provider<MainActivityPresenter> mMainActivityPresenterProvider,
			Provider<ActActivityTypePresenter> mTypePresenterProvider,
			Provider<ActServerTimePresenter> mTimePresenterProvider) {
		// These asserts run only when JVM assertions are enabled; without them a null provider is
		// stored and fails later with a NullPointerException inside injectMembers.
		assert mMainActivityPresenterProvider != null;
		this.mMainActivityPresenterProvider = mMainActivityPresenterProvider;
		assert mTypePresenterProvider != null;
		this.mTypePresenterProvider = mTypePresenterProvider;
		assert mTimePresenterProvider != null;
		this.mTimePresenterProvider = mTimePresenterProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MembersInjector<MainActivityFragment> create(
			Provider<MainActivityPresenter> mMainActivityPresenterProvider,
			Provider<ActActivityTypePresenter> mTypePresenterProvider,
			Provider<ActServerTimePresenter> mTimePresenterProvider) {
		return new MainActivityFragment_MembersInjector(mMainActivityPresenterProvider, mTypePresenterProvider, mTimePresenterProvider);
	}

	@Override
	public void injectMembers(MainActivityFragment instance) {
		// The null check makes a null target fail with a clear message before any provider is
		// asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are filled in a fixed order (main, type, time); if one provider throws, the
		// fields after it keep their old values.
		instance.mMainActivityPresenter = mMainActivityPresenterProvider.get();
		instance.mTypePresenter = mTypePresenterProvider.get();
		instance.mTimePresenter = mTimePresenterProvider.get();
	}

	/**
	 * No null check here: a null instance or provider throws a NullPointerException at the field
	 * access or the get() call.
	 */
	public static void injectMMainActivityPresenter(
			MainActivityFragment instance,
			Provider<MainActivityPresenter> mMainActivityPresenterProvider) {
		instance.mMainActivityPresenter = mMainActivityPresenterProvider.get();
	}

	public static void injectMTypePresenter(
			MainActivityFragment instance,
			Provider<ActActivityTypePresenter> mTypePresenterProvider) {
		instance.mTypePresenter = mTypePresenterProvider.get();
	}

	public static void injectMTimePresenter(
			MainActivityFragment instance,
			Provider<ActServerTimePresenter> mTimePresenterProvider) {
		instance.mTimePresenter = mTimePresenterProvider.get();
	}
}
