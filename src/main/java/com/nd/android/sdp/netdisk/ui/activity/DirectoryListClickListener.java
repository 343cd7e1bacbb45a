/*
 * On click, starts DirectoryListActivity from the choosing activity with request code 4097,
 * passing that activity's current dentryStack.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;

class DirectoryListClickListener implements View.OnClickListener {

    final BaseUploadChooseActivity activity;

    DirectoryListClickListener(BaseUploadChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DirectoryListActivity.start(activity, 4097, activity.dentryStack);
    }

}
