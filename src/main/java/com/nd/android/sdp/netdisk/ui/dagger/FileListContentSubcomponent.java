/*
 * Unscoped child component that injects a FileListContent using the presenter binding from
 * FileListContentModule.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import dagger.Subcomponent;

@Subcomponent(modules = FileListContentModule.class)
public interface FileListContentSubcomponent {
    FileListContent inject(FileListContent fileListContent);

}
