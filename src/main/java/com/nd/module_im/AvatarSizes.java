package com.nd.module_im;

/**
 * Picture sizes (pixels, as the content service serves them) asked for by the IM screens; a size
 * of 0 asks for the original file.
 */
public final class AvatarSizes {
    public static final int ORIGINAL_IMAGE_SIZE = 0;
    public static final int FULL_SIZE = 0;
    public static final int SIZE_SMALL = 160;
    public static final int SIZE_BIG = 480;
    public static final int IMAGE_SIZE = 240;
    public static final int THUMB_SIZE = 240;
    public static final int THUMB_IMAGE_SIZE = 240;
    public static final int BIG_THUMB_SIZE = 480;
    public static final int PICTURE_SIZE = 960;
    public static final int ARTICLE_IMAGE = 640;
    public static final int ARTICLE_SUB_IMAGE = 120;

    /** Avatar size. */
    public static int size = 80;
    /** Picture shown in a chat bubble. */
    public static int imageSize = 240;
    public static int displaySize = SIZE_BIG;
    public static int previewSize = SIZE_SMALL;
    public static int thumbnailSize = 120;

    private AvatarSizes() {
    }
}
