/*
 * On click, shows a short toast with the data-fetch error string in the given FileListActivity,
 * without retrying or changing any state.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;

class ErrorToastClickListener implements View.OnClickListener {

    final FileListActivity activity;

    ErrorToastClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.netdisk_error_data_get, Toast.LENGTH_SHORT).show();
    }

}
