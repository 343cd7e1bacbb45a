/*
 * Holds the picker's options and is passed to the picker activity as a Serializable extra under
 * "CONFIG". The nested Builder fills in one instance. Getters replace unset values with defaults:
 * a null image list becomes an empty list, a max count of 0 becomes 9 and a done text of 0 becomes
 * R.string.picker_done. Camera and video default to shown, and the video limit defaults to -1.
 */
package com.nd.android.sdp.common.photopicker;

import android.support.annotation.StringRes;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {
    private boolean isVideo = true;
    private boolean isShowCamera = true;
    private boolean mNeedOriginal;
    private boolean isOnlyVideo;
    private ArrayList<String> cannotSelectImages;
    private ArrayList<String> selectImages;
    private int mDoneTextRes;
    private int mMaxCount;
    private int mVideoMaxCount = -1;
    private boolean isSelectImagesOriginal;

    public PickerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<String> getCannotSelectImages() {
        // A null field yields a new empty list each call that is not stored, so changes to it are
        // lost.
        return this.cannotSelectImages == null?new ArrayList():this.cannotSelectImages;
    }

    public int getDoneTextRes() {
        // The default is written back into the field, so later calls return it directly.
        if(this.mDoneTextRes == 0) {
            this.mDoneTextRes = R.string.picker_done;
        }

        return this.mDoneTextRes;
    }

    public int getMaxCount() {
        // Example: a config built without setMaxCount reports 9, the same as
        // PhotoPickerActivity.DEFAULT_MAX_COUNT.
        return this.mMaxCount == 0?9:this.mMaxCount;
    }

    public ArrayList<String> getSelectImages() {
        return this.selectImages == null?new ArrayList():this.selectImages;
    }

    public int getVideoMaxCount() {
        return this.mVideoMaxCount;
    }

    public boolean isNeedOriginal() {
        return this.mNeedOriginal;
    }

    public boolean isOnlyVideo() {
        return this.isOnlyVideo;
    }

    public boolean isSelectImagesOriginal() {
        return this.isSelectImagesOriginal;
    }

    public boolean isShowCamera() {
        return this.isShowCamera;
    }

    public boolean isVideo() {
        return this.isVideo;
    }

    public static class Builder {
        /**
         * Every setter changes this one instance. build() returns it as is, so setters called
         * after build still change the config already returned, and repeated builds return the
         * same object.
         */
        private PickerConfig config = new PickerConfig();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public PickerConfig build() {
            return this.config;
        }

        public Builder setCannotSelectImages(ArrayList<String> cannotSelectImages) {
            this.config.cannotSelectImages = cannotSelectImages;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> selectImages) {
            this.config.selectImages = selectImages;
            return this;
        }

        public Builder setDoneTextRes(@StringRes int res) {
            this.config.mDoneTextRes = res;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.config.mMaxCount = maxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean original) {
            this.config.mNeedOriginal = original;
            return this;
        }

        public Builder setOnlyVideo(boolean onlyVideo) {
            this.config.isOnlyVideo = onlyVideo;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            this.config.isSelectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.config.isShowCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            this.config.isVideo = video;
            return this;
        }

        public Builder setVideoMaxCount(int videoMaxCount) {
            this.config.mVideoMaxCount = videoMaxCount;
            return this;
        }
    }
}
