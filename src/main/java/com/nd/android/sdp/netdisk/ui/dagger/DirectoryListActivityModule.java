/*
 * Binds DentryNavigator for one DirectoryListActivity by building a DentryNavigatorImpl around the
 * activity passed to the constructor.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.DentryNavigatorImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class DirectoryListActivityModule {
    private final DirectoryListActivity activity;

    public DirectoryListActivityModule(DirectoryListActivity activity){
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @ActivityScope
    public DentryNavigator providePresenter() {
        return new DentryNavigatorImpl(activity);
    }
}
