/*
 * Declares the contract for actions on a single dentry (download, share, delete, rename, creating
 * a folder, moving and long-click handling), together with the view interface the presenter
 * drives. The view exposes loading, message, toast, error and dialog callbacks, plus one callback
 * for each kind of change a dentry can go through.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;

import java.util.List;
import java.util.UUID;

public interface DentryActionPresenter {

    interface DentryActionView {

        void showLoading();

        void showMessage(@StringRes int messageId);

        void onDentryChanged(NetDiskDentry dentry);

        void showError(Throwable e);

        /**
         * Receives the moved dentry's former id and its new parent id along with the new dentry.
         */
        void onDentryMoved(UUID oldDentryId, UUID newPid, NetDiskDentry newDentry);

        void showToast(@StringRes int messageId);

        void onDentryDeleted(NetDiskDentry dentry);

        void showName(String pid);

        void dismissDialog();

        void onDentryCreated(NetDiskDentry newDentry);

        void onFolderCreated(NetDiskDentry newFolder);

        void onDentryRenamed(NetDiskDentry renamedDentry);
    }

    void cancel();

    void download(Context context, NetDiskDentry dentry);

    void bindHolder(IFileAdapter.DentryViewHolder holder);

    void share(NetDiskDentry dentry);

    void delete(NetDiskDentry dentry, List<String> result);

    void rename(NetDiskDentry dentry, String newName);

    void createFolder(UUID oldDentryId, String targetName, String folderName);

    /**
     * Parameter order is new parent id, then old parent id; both are UUIDs, so swapping them still
     * compiles.
     */
    void moveDentry(UUID newPid, UUID oldPid, NetDiskDentry dentry);

    boolean handleLongClick(IFileAdapter.DentryViewHolder holder);
}
