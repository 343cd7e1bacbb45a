/*
 * Base for storage entries that hold a root path and, when clicked, open the file browser at that
 * path. Subclasses supply the label and icon.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFMMemory implements IFMMemory {

    /**
     * Root directory opened on click. A null or empty value makes onClick show an error toast and
     * return without starting anything.
     */
    protected String mPath;

    public BaseFMMemory(String path) {
        mPath = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(Context context) {
        if (TextUtils.isEmpty(mPath)) {
            ToastUtils.display(context, R.string.file_explorer_get_sd_root_path_failed);
            return;
        }

        // startActivityForResult needs an Activity, so one is resolved from the given context
        // first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        Intent intent = new Intent();
        // The start directory travels to the browser under the CUR_PATH extra key.
        intent.putExtra("CUR_PATH", mPath);
        intent.setClass(activity, FileExplorerActivity.class);
        // The request code must match the handler in the calling activity's onActivityResult.
        activity.startActivityForResult(intent, LocalFileExplorerActivity.SECOND_REQUEST_CODE);

    }

}
