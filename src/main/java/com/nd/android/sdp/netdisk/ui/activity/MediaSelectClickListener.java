/*
 * Starts UploadMediaSelectActivity for a result with request code 1001, passing the content view's
 * current dentry stack, and then dismisses the popup that holds the button.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class MediaSelectClickListener implements View.OnClickListener {

    final FileListActivity activity;

    final PopupWindow popupWindow;

    MediaSelectClickListener(FileListActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        UploadMediaSelectActivity.start(activity, 1001, activity.contentView.getDentryStack());
        popupWindow.dismiss();
    }

}
