/*
 * Shows, caches and handles taps on avatars, keyed by entity id. The displayAvatar overloads draw
 * into an ImageView, optionally as a circle, with an optional content-service file size and
 * image-loader options. getDisplayUri gives the URI to load, while removeCache and clearCache drop
 * cached pictures for one entity or for all.
 */
package com.nd.module_im.viewInterface.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.content.Context;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface IAvatarManager {
    void clearCache();

    void clickAvatar(Context context, String entityId, Bundle bundle);

    void displayAvatar(String entityId, ImageView imageView, boolean showCircle);

    void displayAvatar(String entityId, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE size,
                       DisplayImageOptions options);

    void displayAvatar(String entityId, ImageView imageView, boolean showCircle, DisplayImageOptions options);

    Bitmap getAvatarBitmap(Context context, String entityId);

    String getDisplayUri(String entityId);

    String getDisplayUri(String entityId, CsManager.CS_FILE_SIZE size);

    void removeCache(String entityId);

}
