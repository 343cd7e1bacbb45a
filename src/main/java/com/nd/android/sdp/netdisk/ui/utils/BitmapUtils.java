/*
 * Holds the image-loader display options for file-list thumbnails and a check of whether an
 * extension names a picture format.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import com.nd.android.sdp.netdisk.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class BitmapUtils {
    private static final String[] PICTURE_EXTS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** Thumbnails of pictures in the file list. */
    public static final DisplayImageOptions mNetDiskOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.netdisk_file_default)
            .showImageOnFail(R.drawable.netdisk_file_default)
            .showImageForEmptyUri(R.drawable.netdisk_file_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    private BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean checkIsPicture(String ext) {
        // A null extension counts as not a picture.
        if (ext == null) {
            return false;
        }
        // A leading dot is dropped and case is ignored, so ".PNG" and "png" both match; only the
        // six listed extensions return true.
        String e = ext.startsWith(".") ? ext.substring(1) : ext;
        for (String p : PICTURE_EXTS) {
            if (p.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }
}
