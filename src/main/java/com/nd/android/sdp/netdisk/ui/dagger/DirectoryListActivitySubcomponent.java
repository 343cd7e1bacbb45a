/*
 * Activity-scoped child of NetDiskComponent that injects a DirectoryListActivity using the
 * navigator binding from DirectoryListActivityModule.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {DirectoryListActivityModule.class})
public interface DirectoryListActivitySubcomponent {
    // injection methods
    DirectoryListActivity inject(DirectoryListActivity directoryListActivity);
}
