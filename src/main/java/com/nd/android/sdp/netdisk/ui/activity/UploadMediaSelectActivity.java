/*
 * Collects the file paths of the device's images and then its videos from the MediaStore provider
 * and gives them to the base chooser through loadPaths. query runs once per content URI and
 * appends into the one shared result list, so all images come before any video, and each group is
 * newest-added first.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** Picks pictures and videos of the device for upload. */
public class UploadMediaSelectActivity extends BaseUploadChooseActivity {

    public UploadMediaSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, int requestCode, Stack<NetDiskDentry> stack) {
        start(activity, requestCode, stack, UploadMediaSelectActivity.class);
    }

    @Override
    protected List<String> loadPaths() {
        List<String> result = new ArrayList<String>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, result);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, result);
        return result;
    }

    /**
     * Asks only for the DATA column, which holds the file path, sorted by DATE_ADDED descending;
     * rows are appended in cursor order.
     */
    private void query(android.net.Uri uri, List<String> result) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // The resolver can return null, for example when the provider is unavailable; the list is
        // then left unchanged.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
    }
}
