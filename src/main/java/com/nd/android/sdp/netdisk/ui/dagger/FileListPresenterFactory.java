/*
 * Factory for DentryActionPresenter that forwards to FileListActivityModule.providePresenter and
 * throws NullPointerException when the module returns null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class FileListPresenterFactory implements Factory {
    private final FileListActivityModule module;

    public FileListPresenterFactory(FileListActivityModule module){
        // Checked only with assertions enabled; without them a null module breaks at the first
        // provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DentryActionPresenter> create(FileListActivityModule module){
        return new FileListPresenterFactory(module);
    }

    /**
     * Goes through the module on every call, and the module returns a new NetDiskPresenter each
     * time, so any reuse comes from the component.
     */
    public DentryActionPresenter provide(){
        DentryActionPresenter presenter = module.providePresenter();
        if(presenter == null){
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return presenter;
        }
    }

    /**
     * Raw Factory, so callers receive Object and must cast.
     */
    @Override
    public Object get() {
        return provide();
    }

}
