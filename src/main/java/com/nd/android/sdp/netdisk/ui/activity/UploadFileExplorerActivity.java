/*
 * Gathers the non-empty regular files directly inside the public Downloads and Documents folders
 * of external storage and gives their absolute paths to the base chooser through loadPaths. start
 * passes this class to the base class's four-argument start.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.os.Environment;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** Picks files from the download and document folders of the device for upload. */
public class UploadFileExplorerActivity extends BaseUploadChooseActivity {

    public UploadFileExplorerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, int requestCode, Stack<NetDiskDentry> stack) {
        start(activity, requestCode, stack, UploadFileExplorerActivity.class);
    }

    @Override
    protected List<String> loadPaths() {
        List<String> result = new ArrayList<String>();
        // Downloads are listed before Documents, and each folder is read one level deep, so
        // subfolders are never entered.
        for (String dir : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            // listFiles returns null when the folder is missing or cannot be read, so that folder
            // is skipped instead of failing the whole load.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Directories and zero-byte files are left out, so a 0-byte file never reaches the
                // list.
                if (file.isFile() && file.length() > 0) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }
}
