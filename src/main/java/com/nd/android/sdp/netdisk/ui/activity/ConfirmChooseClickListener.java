/*
 * Confirms a choice in a BaseUploadChooseActivity. An empty selection only shows a toast;
 * otherwise the selected paths and the top of the directory stack go back as an OK result and the
 * activity closes.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;

import java.util.ArrayList;

class ConfirmChooseClickListener implements View.OnClickListener {

    final BaseUploadChooseActivity activity;

    ConfirmChooseClickListener(BaseUploadChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> paths = activity.getSelectedPaths();
        // A null list does not count as empty here, so it takes the result branch.
        if ((paths != null) && paths.isEmpty()) {
            Toast.makeText(activity, R.string.netdisk_please_choose_netdisk_file, Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("paths", paths);
            // peek reads the current directory without removing it, and the cast lets it travel in
            // the Intent as a Parcelable extra.
            data.putExtra("result_dentry", (Parcelable) activity.directoryStack.peek());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
