/*
 * Factory for TransmitPresenter that asks UploadingActivityModule for a presenter on each get()
 * and throws NullPointerException if it receives null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class UploadPresenterFactory implements Factory {
    private final UploadingActivityModule module;

    public UploadPresenterFactory(UploadingActivityModule module){
        // Checked only with assertions enabled; without them a null module fails at the first
        // provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<TransmitPresenter> create(UploadingActivityModule module){
        return new UploadPresenterFactory(module);
    }

    /**
     * The module builds a new TransmitLoader on every call, so keeping one per activity relies on
     * the subcomponent caching this result.
     */
    public TransmitPresenter provide(){
        TransmitPresenter presenter = module.providePresenter();
        if(presenter == null){
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }else {
            return presenter;
        }
    }

    /**
     * Raw Factory, so the presenter is returned as Object.
     */
    @Override
    public Object get() {
        return provide();
    }

}
