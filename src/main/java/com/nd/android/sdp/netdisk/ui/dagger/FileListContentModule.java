/*
 * Binds FileListViewPresenter for one FileListContent view by building a FileListPresenterImpl
 * around the content passed in.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListContentModule {
    private final FileListContent content;
    public FileListContentModule(FileListContent content) {
        this.content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Carries no scope annotation, unlike the activity modules, so every request builds a new
     * FileListPresenterImpl.
     */
    @Provides
    public FileListViewPresenter providePresenter() {
        return new FileListPresenterImpl(content);
    }
}
