/*
 * Starts UploadFileExplorerActivity for a result with request code 1002, passing the content
 * view's current dentry stack, and then dismisses the popup the click came from.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class FileExplorerClickListener implements View.OnClickListener {

    final FileListActivity activity;

    final PopupWindow popupWindow;

    FileExplorerClickListener(FileListActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        UploadFileExplorerActivity.start(activity, 1002, activity.contentView.getDentryStack());
        popupWindow.dismiss();
    }

}
