package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;

import java.util.List;

/**
 * Photo detail contract: show one photo and load its interactions.
 */
public interface PhotoDetailView extends BasePresenter {


    void showPhoto(Photo photo);

    /**
     * Takes a list of photo ids, so one call can cover several photos for a single owner.
     */
    void showPhotoInteractions(List<String> photoId, AlbumOwner owner);

    /**
     * setLikeCount and setCommentCount take plain counts; the interactions themselves arrive
     * separately.
     */
    interface PhotoDetailCallback extends BaseView {
        void showError(String msg);

        void setLikeCount(int likes);

        void setCommentCount(int comments);

        void showInteractions(List<PhotoInteraction> interactions);

        Context getContext();

        void hideLoading();

        void showEmpty();

        void showLoading();
    }
}
