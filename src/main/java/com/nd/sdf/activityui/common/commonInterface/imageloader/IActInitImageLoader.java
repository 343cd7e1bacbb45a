package com.nd.sdf.activityui.common.commonInterface.imageloader;

import android.content.Context;

/**
 * Sets up the image loader the activity screens use.
 */
public interface IActInitImageLoader {
    void initImageLoader(Context context);
}
