/*
 * Binds DentryActionPresenter for one FileListActivity by wrapping the activity given at
 * construction in a NetDiskPresenter, for use by FileListActivitySubcomponent.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.NetDiskPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListActivityModule {
    private final FileListActivity activity;

    public  FileListActivityModule(FileListActivity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Activity-scoped, so each subcomponent instance holds a single NetDiskPresenter.
     */
    @Provides
    @ActivityScope
    public DentryActionPresenter providePresenter() {
        return new NetDiskPresenter(activity);
    }
}
