package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

/**
 * Album detail contract; the outer methods are presenter actions and the inner interface is the
 * screen.
 */
public interface AlbumDetailView extends BasePresenter {

    /**
     * photosType and orderType fix which list is paged and in what order.
     */
    void showPhotoPage(String photoId, String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType);

    void showAlbumImage(Album album, String text, Image image);

    void showPhotoDetail(PhotoExt photoExt);

    void showError(String error);

    void showPhotos(List<PhotoExt> photoList);

    void showLoading();

    void showOwnerName(String name);

    /**
     * appendPhotos adds to the shown list, while showPhotos replaces it.
     */
    void appendPhotos(List<PhotoExt> photoList);

    /**
     * Screen callbacks, called on the main thread.
     */
    interface AlbumDetailCallback extends BaseView {
        void setAlbum(Album album);

        void showInteraction(AlbumInteraction means);

        void showPhoto(PhotoExt photoExt);

        void showTaskStatus(ResultGetTaskStatus taskStatus);

        void showPhotos(List<PhotoExt> photoList);

        void setLoading(boolean b);

        void showToast(@StringRes int string);

        void showOwnerName(String name);

        void setRefreshing(boolean loading);

        /**
         * Used when a load returns no photos, rather than an empty list.
         */
        void showEmpty();

        void showMessage(@StringRes int string);

        void showError(String error);

        void setLoadingMore(boolean b);

        void hideError();

        void showTitle(String title);
    }


}
