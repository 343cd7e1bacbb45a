/*
 * Factory for DentryNavigator that defers to DirectoryListActivityModule.providePresenter on each
 * get() and throws NullPointerException if the module returns null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DirectoryListPresenterFactory implements Factory {
    private final DirectoryListActivityModule module;

    public DirectoryListPresenterFactory(DirectoryListActivityModule module) {
        // Assertions are off unless enabled, so a null module would only fail when provide()
        // dereferences it.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DentryNavigator> create(DirectoryListActivityModule module) {
        return new DirectoryListPresenterFactory(module);
    }

    /**
     * The module builds a new DentryNavigatorImpl on each call, so sharing one navigator within
     * the activity scope depends on the component caching this result.
     */
    public DentryNavigator provide() {
        DentryNavigator  memberInjector = module.providePresenter();
        if (memberInjector == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return memberInjector;
        }
    }

    /**
     * Raw Factory, so the navigator comes back typed as Object.
     */
    @Override
    public Object get() {
        return provide();
    }
}
