/*
 * On click, opens the upload list with a reveal that starts from the clicked view.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;

class UploadingClickListener implements View.OnClickListener {

    final FileListActivity activity;

    UploadingClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {  // 查看上传列表
        UploadingActivity.startWithReveal(v, activity);
    }

}
