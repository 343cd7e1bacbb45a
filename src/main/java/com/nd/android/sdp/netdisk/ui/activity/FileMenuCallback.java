/*
 * Handles a choice in a file's item menu. The index picks one of five actions on the holder's
 * dentry. Each action goes either to the FileListActivity's presenter or to a delete, rename or
 * detail view shown from that activity.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.DeleteDialog;

class FileMenuCallback implements MaterialDialog.ListCallback {

    final FileListActivity.FileItemListener owner;

    final IFileAdapter.DentryViewHolder holder;

    FileMenuCallback(FileListActivity.FileItemListener owner, IFileAdapter.DentryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The dentry is read once and shared by the download, delete and rename branches.
        NetDiskDentry dentry = holder.getDentry();
        // Indices must follow the order of the dialog's items. Index 0 passes the whole holder to
        // handleLongClick rather than the dentry, and values outside 0 to 4 do nothing.
        switch (which) {
            case 0:
                owner.activity.presenter.handleLongClick(holder);
                break;
            case 1:  // 下载文件
                owner.activity.presenter.download(owner.activity, dentry);
                break;
            case 2:  // 删除文件
                DeleteDialog.newInstance(dentry).show(owner.activity.getFragmentManager(), "delete_dialog_tag");
                break;
            case 3:  // 重命名文件
                // The rename dialog receives the id as text, the current name, the existing file
                // names and false, where the directory menu passes true.
                RenameDialog.newInstance(dentry.getDentryId().toString(), dentry.getOtherName(),
                        owner.activity.getExistingNames(DentryType.File), false).show(owner.activity.getFragmentManager(),
                        "rename_dialog_tag");
                break;
            case 4:  // 文件详情
                owner.activity.showDentryDetail(holder);
                break;
        }
    }

}
