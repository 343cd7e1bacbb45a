/*
 * Factory for FileListViewPresenter that asks FileListContentModule for a presenter on each get()
 * and throws NullPointerException if it gets null back.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class FileListViewPresenterFactory implements Factory {
    private final FileListContentModule module;

    public FileListViewPresenterFactory(FileListContentModule module) {
        // Checked only when assertions are enabled; a null module otherwise fails at the first
        // provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<FileListViewPresenter> create(FileListContentModule module) {
        return new FileListViewPresenterFactory(module);
    }

    /**
     * The module binding is unscoped and constructs a FileListPresenterImpl per call, so each
     * get() through this factory yields a distinct presenter.
     */
    public FileListViewPresenter provide() {
        FileListViewPresenter memberInjector = module.providePresenter();
        if (memberInjector == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return memberInjector;
        }
    }

    @Override
    public Object get() {
        return provide();
    }
}
