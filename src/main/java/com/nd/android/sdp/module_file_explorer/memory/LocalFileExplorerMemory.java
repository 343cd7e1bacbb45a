/*
 * Storage entry that does not browse a folder itself but opens the system's content picker for any
 * openable file. The picked result comes back to the hosting activity's onActivityResult under
 * LocalFileExplorerActivity.FILE_SELECT_CODE. When no app can handle the request, a toast is shown
 * instead.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/** Picks a file through the system's own file picker. */
public class LocalFileExplorerMemory implements IFMMemory {

    public LocalFileExplorerMemory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.file_explorer_system_file);
    }

    @Override
    public int getIcon() {
        return R.drawable.file_explorer_system_file;
    }

    @Override
    public void onClick(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // startActivityForResult needs an Activity, so the given context is converted to one
        // first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        try {
            activity.startActivityForResult(intent, LocalFileExplorerActivity.FILE_SELECT_CODE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.display(context, R.string.file_explorer_no_app_to_open);
        }
    }
}
