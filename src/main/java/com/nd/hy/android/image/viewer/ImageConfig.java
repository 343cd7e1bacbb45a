/*
 * Serializable settings sent to the image viewer inside an Intent, and returned in its result. The
 * Builder fills one private instance. The viewer reads the images, the start index and the
 * deletable flag, and marks each image it removes as DELETED on the Image objects in the list.
 */
package com.nd.hy.android.image.viewer;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the image viewer shows (images, the 1-based page to open, whether images may be deleted),
 * and what it hands back: the same images, the deleted ones marked DELETED.
 */
public class ImageConfig implements Serializable {

    public enum ImageState {
        NORMAL, DELETED
    }

    public static class Image implements Serializable {
        private final String mUrl;
        private ImageState mImageState = ImageState.NORMAL;

        public Image(String url) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public ImageState getImageState() {
            return mImageState;
        }

        public void setImageState(ImageState imageState) {
            mImageState = imageState;
        }
    }

    /**
     * Filled only through Builder.addImages and exposed live by getImages, so a caller that
     * changes the returned list changes the config.
     */
    private final List<Image> mImages = new ArrayList<>();
    /**
     * Defaults to 1, the first image; the viewer clamps values outside the list rather than
     * rejecting them.
     */
    private int mCurrentIndex = 1;
    private boolean mDeletable;

    private ImageConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Image> getImages() {
        return mImages;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    public static class Builder {
        private final ImageConfig mConfig = new ImageConfig();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Appends, so several calls add up; a null list throws NullPointerException from addAll.
         */
        public Builder addImages(List<Image> images) {
            mConfig.mImages.addAll(images);
            return this;
        }

        /** 1-based. */
        public Builder setCurrentIndex(int currentIndex) {
            mConfig.mCurrentIndex = currentIndex;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            mConfig.mDeletable = deletable;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used on the builder after build
         * still change the config already handed out.
         */
        public ImageConfig build() {
            return mConfig;
        }
    }
}
