package com.nd.android.sdp.module_file_explorer.iconLoader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * Draws a file's own picture (image, video frame, apk icon) as its icon.
 */
public interface IconLoader {
    int getDefaultIconByName(Context context, String path);

    void load(Context context, boolean isPath, String path, String uri, ImageView view,
              DisplayImageOptions options, HashMap<String, String> loadParams);
}
