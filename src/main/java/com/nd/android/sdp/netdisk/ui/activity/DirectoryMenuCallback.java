/*
 * Handles a choice in a directory's item menu. The selected index picks deleting, renaming or
 * showing details for the directory held by the view holder. The dialogs are shown through the
 * owning FileListActivity's fragment manager.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.DeleteDialog;

/**
 * 文件夹菜单响应
 */
class DirectoryMenuCallback implements MaterialDialog.ListCallback {

    final FileListActivity.DirectoryItemListener owner;

    final IFileAdapter.DentryViewHolder holder;

    DirectoryMenuCallback(FileListActivity.DirectoryItemListener owner, IFileAdapter.DentryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Index values must stay in step with the order of the dialog's items; any index other
        // than 0, 1 or 2 does nothing.
        switch (which) {
            case 0:  // 删除文件夹
                DeleteDialog.newInstance(holder.getDentry()).show(owner.activity.getFragmentManager(), "delete_dialog_tag");
                break;
            case 1:  // 重命名文件夹
                // The rename dialog gets the dentry id as text, the current name and the names of
                // existing directories, plus true where the file menu passes false.
                RenameDialog.newInstance(holder.getDentry().getDentryId().toString(),
                        holder.getDentry().getOtherName(), owner.activity.getExistingNames(DentryType.Directory), true).show(
                        owner.activity.getFragmentManager(), "rename_dialog_tag");
                break;
            case 2:  // 文件夹详情
                owner.activity.showDentryDetail(holder);
                break;
        }
    }

}
