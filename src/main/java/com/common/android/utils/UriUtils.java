/*
 * Turns a Uri into a path string. Only content uris are looked up in the media DATA column; any
 * other scheme, or a failed lookup, falls back to the uri's own path. The result is never null.
 */
package com.common.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

public class UriUtils {

    public UriUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The file path behind a file:// or media content:// uri; else the uri's own path. */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // The projection holds only the DATA column, so that column is index 0 below.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (Exception e) {
                // Any provider error is logged and not thrown, so the method falls through to the
                // uri path.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // For a content uri that reaches this point, the returned path belongs to the uri and may
        // not name a real file.
        return uri.getPath() != null ? uri.getPath() : "";
    }
}
