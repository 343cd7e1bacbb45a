/*
 * Each getter tries local paths first through localUrl. That returns the path with the
 * IMStringUtils.PRE_FILE prefix, but only when the path is non-empty and names an existing file.
 * Otherwise the getter falls back to remoteUrl, which asks IMStringUtils for the full url at one
 * of the AvatarSizes sizes, or returns null when there is no url. The getters differ only in which
 * paths they try and which size they ask for.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * Urls of chat pictures at the sizes the viewers show: a local file when it is still on the device,
 * otherwise the content-service url at that size.
 */
public final class PictureUrlHelper {

    private PictureUrlHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getThumbUrl(PictureKeyMessage picture) {
        // The thumbnail tries its own thumb file, then the full picture file, before the remote
        // thumb size.
        String local = localUrl(picture.getThumbPath());
        if (local == null) {
            local = localUrl(picture.getPath());
        }
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.THUMB_SIZE);
    }

    public static String getBigThumbUrl(PictureKeyMessage picture) {
        String local = localUrl(picture.getPath());
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.BIG_THUMB_SIZE);
    }

    public static String getBigThumbUrl(IPictureFile picture) {
        // Only this overload accepts null; the others call getPath on their argument directly.
        if (picture == null) {
            return null;
        }
        String local = localUrl(picture.getPath());
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.BIG_THUMB_SIZE);
    }

    public static String getOrigUrl(PictureKeyMessage picture) {
        String local = localUrl(picture.getPath());
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.ORIGINAL_IMAGE_SIZE);
    }

    public static String getPreviewUrl(IPictureFile picture) {
        String local = localUrl(picture.getPath());
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.IMAGE_SIZE);
    }

    public static String getOriginalUrl(IPictureFile picture) {
        String local = localUrl(picture.getPath());
        return local != null ? local : remoteUrl(picture.getUrl(), AvatarSizes.ORIGINAL_IMAGE_SIZE);
    }

    private static String localUrl(String path) {
        // exists() is also true for a directory; a missing file falls through to the remote url.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return IMStringUtils.PRE_FILE + path;
        }
        return null;
    }

    private static String remoteUrl(String url, int size) {
        return TextUtils.isEmpty(url) ? null : IMStringUtils.getFullImageUrl(url, size);
    }
}
