package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

/**
 * Where the images of an emotion group are kept. format 1 is the full image, 0 the thumbnail.
 */
public interface IFileStragedy {
    String getIconPath(String groupId, String emotionName, String type);

    long getFileSize(Context context, String groupId, String emotionName, String type);

    String getImagePath(String groupId, String emotionName, String type);

    String getImagePath(String groupId, String emotionName, String type, int format);
}
