/*
 * Declares the lookups that map a file extension, a file name or a MIME type to an int icon
 * resource, and three setFileIcon overloads that put a file's icon onto an ImageView, the longer
 * ones also taking Universal Image Loader display options and a map of extras.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public interface IFileIconManager {
    int getIconByExt(Context context, String fileExtWithNoDot);

    int getIconByFileName(Context context, String fileName);

    int getIconByMime(Context context, String fileMime);

    void setFileIcon(Context context, String path, String fileNameExt, ImageView iconView);

    void setFileIcon(Context context, String path, String fileNameExt, ImageView iconView,
                     DisplayImageOptions displayOptions);

    void setFileIcon(Context context, String path, String fileNameExt, ImageView iconView,
                     DisplayImageOptions displayOptions, HashMap<String, String> extras);
}
