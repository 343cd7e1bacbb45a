/*
 * Works out where a favourite's file should live, without creating the file. It picks the
 * app-specific external Downloads folder, or a collections folder in internal storage when
 * external storage is unavailable. The file is named after the content name, or else after the
 * favourite id.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

/**
 * Where the file of a favourite is kept on this device.
 */
public class LocalFileUtil {
    private final Context mContext;

    public LocalFileUtil(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public File getPath(Favorite favorite) throws IOException {
        // getExternalFilesDir returns null when shared storage is not available, which is why the
        // internal folder is the fallback.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "collections");
        }
        // Only a folder that cannot be created throws; a folder that already exists is used as it
        // is.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        String name = favorite.content == null ? null : favorite.content.name;
        if (name != null) {
            // Keeps only the last path segment, so a/b/c.txt becomes c.txt and cannot point
            // outside dir.
            name = new File(name).getName();
        }
        // An empty name, . or .. would name the folder or its parent, so the id is used instead.
        // For example, mime application/pdf gives the id plus .pdf, and an unknown mime gives the
        // bare id.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            String ext = favorite.content == null ? null
                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(favorite.content.mime);
            name = favorite.getFavId() + (TextUtils.isEmpty(ext) ? "" : "." + ext);
        }
        return new File(dir, name);
    }
}
