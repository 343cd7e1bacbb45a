/*
 * On click, asks the BaseUploadChooseActivity to refresh; the listener holds no state beyond that
 * activity.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final BaseUploadChooseActivity activity;

    RefreshClickListener(BaseUploadChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }

}
