/*
 * Root singleton-scoped component over AppModule. Its inject methods fill the @Inject members of
 * adapters, view holders, presenters, an activity and LocalFileUtil, so whoever creates those
 * objects must pass them in. The create methods build per-screen subcomponents from a module
 * holding that screen's instance, and those children see the AppModule bindings plus their own
 * presenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.DentryNavigatorImpl;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.NetDiskPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.TransmitLoader;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface NetDiskComponent {

    void inject(FileListAdapter fileListAdapter);

    void inject(FileListAdapter_List.FileViewHolder fileViewHolder);

    void inject(DentryNavigatorImpl dentryNavigator);

    void inject(FileListPresenterImpl fileListPresenter);

    void inject(TransmitLoader transmitLoader);

    void inject(NetDiskPresenter netDiskPresenter);

    void inject(UploadingAdapter.UploadingViewHolder uploadingViewHolder);

    void inject(ChooseNetDiskFileActivity chooseNetDiskFileActivity);

    void inject(LocalFileUtil localFileUtil);

    DirectoryListActivitySubcomponent createDirectoryListSubcomponent(DirectoryListActivityModule module);

    FileListActivitySubcomponent createFileListSubcomponent(FileListActivityModule module);

    UploadingActivitySubcomponent createUploadingSubcomponent(UploadingActivityModule module);

    /**
     * Unlike the other children, this subcomponent is unscoped, so its presenter is not shared
     * between injections.
     */
    FileListContentSubcomponent createFileListContentSubcomponent(FileListContentModule module);
}
