/*
 * Activity-scoped child component that injects a FileListActivity with the presenter from
 * FileListActivityModule.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = FileListActivityModule.class)
public interface FileListActivitySubcomponent {
    FileListActivity inject(FileListActivity fileListActivity);
}
