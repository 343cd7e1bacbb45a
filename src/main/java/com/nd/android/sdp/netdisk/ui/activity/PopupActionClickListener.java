/*
 * On click, asks the FileListActivity to show its create-folder dialog and then dismisses the
 * popup, so the popup closes whether or not a folder is made.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionClickListener implements View.OnClickListener {

    final FileListActivity activity;

    final PopupWindow popupWindow;

    PopupActionClickListener(FileListActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.showCreateFolderDialog();

        popupWindow.dismiss();
    }

}
