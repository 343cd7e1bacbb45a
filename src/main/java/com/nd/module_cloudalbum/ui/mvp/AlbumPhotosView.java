/*
 * Contract between the album photos screen and its presenter. The outer interface covers checking
 * an album for an upgrade, loading, reloading and paging its photos, downloading a photo or its
 * original, refreshing the list and cancelling all work. LoadingView2 is the screen side: it
 * supplies the owner, the album owner and contexts, and it receives loading state, photos, album
 * updates, capacity, errors and toasts. AlbumPhotosPresenter implements the outer interface and
 * drives LoadingView2 from background results.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

public interface AlbumPhotosView extends BasePresenter {

    void checkAlbumUpgrade(long gid, final Album album);

    void loadPhotos(final Album album, long gid, final String albumId, final String createtime, final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType, boolean isSession);

    void downloadPhoto(PhotoExt photoExt);

    void refreshPhotoList(String albumId);

    /**
     * Takes the same arguments as loadPhotos; AlbumPhotosPresenter first fetches the album and
     * only then forwards these values to loadPhotos.
     */
    void reloadPhotos(final Album album, long gid, final String albumId, final String createtime, final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType, boolean isSession);

    void downloadOriginalPhoto(PhotoExt photoExt);

    void loadMorePhotos(String albumId);

    void unsubscribeAll();

    interface LoadingView2 extends BaseView {

        AlbumOwner getOwner();

        AlbumOwner getAlbumOwner();

        Context getActivityContext();

        void dismissProgress();

        void downloadPhoto(PhotoExt photoExt);

        /**
         * Reloads the list after a failure, showing the message.
         */
        void refreshPhotoList(String message);

        void showLoading(@StringRes int msgResId);

        void showUpgrade(Album album);

        void showCapacity(Capacity capacity);

        void showPhotoDetail(PhotoExt photoExt);

        void showError(String error);

        void showPhotos(List<PhotoExt> photoList);

        void setLoading(boolean isLoading);

        void showToast(@StringRes int msgResId);

        void showAlbum(Album album);

        void updateAlbum(Album album);

        void hideLoading();

        Context getContext();

        Context getActivity();
    }
}
