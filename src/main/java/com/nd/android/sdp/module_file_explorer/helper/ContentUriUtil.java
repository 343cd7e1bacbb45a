/*
 * Turns a picker uri into a path: a file uri gives its own path, a content uri is queried for the
 * media DATA column, and every other case falls back to the uri's path. A null uri gives null.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a uri from a system picker into a file path.
 */
public final class ContentUriUtil {

    private ContentUriUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A missing column or an empty result falls through to uri.getPath(), which
                    // for a content uri is the provider's path and not a file path.
                    if (index != -1 && cursor.moveToFirst()) {
                        return cursor.getString(index);
                    }
                } finally {
                    // Closed in finally, so the cursor is released on the early return too.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
