/*
 * Displays item images and user avatars. Images go through Universal Image Loader with one lazily
 * built option set: memory and disk caching, the gift icon for loading, failed and empty URIs, and
 * a disk cache in the "chat" cache directory capped at 0x4000000 bytes (64 MiB). Avatars are
 * handed straight to ContentServiceAvatarManager.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.backpacksystem.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

public final class ImageLoader2 {

    private static DisplayImageOptions displayOptions;

    public ImageLoader2() {
        super();
    }

    /**
     * Built on the first call and then reused, so the cache directory comes from the context of
     * that first call. The lazy check is not synchronized.
     */
    private static DisplayImageOptions getDisplayOptions(Context context) {
        if (displayOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            displayOptions = builder.cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.bp_icon_gift_normal).showImageOnFail(R.drawable.bp_icon_gift_normal).showImageForEmptyUri(R.drawable.bp_icon_gift_normal).discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "chat"), 0x4000000)).build();
        }

        return displayOptions;
    }

    /**
     * A new map is created for every display call, holding only an empty "range" entry.
     */
    public static HashMap createExtraParams() {
        HashMap params = new HashMap();
        params.put("range", "");
        return params;
    }

    /**
     * The context argument is not used.
     */
    public static void displayAvatar(Context context, ImageView imageView, long userId) {
        ContentServiceAvatarManager.displayAvatar(userId, imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String csId) {
        ImageLoader2.displayImage(context, imageView, csId, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static void displayImage(Context context, ImageView imageView, String csId, CsManager.CS_FILE_SIZE fileSize) {
        // The content service id becomes a download URL for the requested size. The one-size
        // overload asks for SIZE_160.
        String url = CsManager.getDownCsUrlByRangeDen(csId, fileSize);
        ImageLoader.getInstance().displayImage(url, imageView, getDisplayOptions(context), null, createExtraParams());
    }
}
