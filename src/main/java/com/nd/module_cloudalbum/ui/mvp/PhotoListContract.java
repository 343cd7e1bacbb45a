package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表: an album's photos and their images, for playing them one after another.
 */
public interface PhotoListContract extends BasePresenter {

    void release();

    interface View2 extends BaseView {
        AlbumOwner buildOwner();

        Context getContext();

        void showLoading(@StringRes int titleId);

        void dismissLoading();

        void showToast(String message);

        void onPhotosLoaded(List<PhotoExt> photos);

        /**
         * The photos' images, with local copies where they could be had.
         */
        void onImagesLoaded(ArrayList<Image> images);
    }

    /**
     * The slide show of a business album.
     */
    interface View extends View2 {
    }
}
