/*
 * Dagger members injector that sets AreaTreeActivity.mPresenter from a provider, taking a fresh
 * provider value on each injection. Both injectMembers and the static injectMPresenter assign the
 * field directly. Only injectMembers checks for a null instance, throwing NullPointerException.
 */
package com.nd.sdf.activityui.ui.area_tree;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaTreeActivity_MembersInjector implements MembersInjector<AreaTreeActivity> {
    private final Provider<AreaTreePresenter> mPresenterProvider;

    /**
     * The assert takes effect only when assertions are enabled.
     */
    public AreaTreeActivity_MembersInjector(Provider<AreaTreePresenter> mPresenterProvider) {  assert mPresenterProvider != null;  this.mPresenterProvider = mPresenterProvider;

    }

    @Override
    public void injectMembers(AreaTreeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
        }
    }

    public static MembersInjector<AreaTreeActivity> create(Provider<AreaTreePresenter> mPresenterProvider) {  return new AreaTreeActivity_MembersInjector(mPresenterProvider);}

    public static void injectMPresenter(AreaTreeActivity instance, Provider<AreaTreePresenter> mPresenterProvider) {  instance.mPresenter = mPresenterProvider.get();}
}
