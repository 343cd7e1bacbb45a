/*
 * Declares the album detail screen's contract. The outer interface lists the actions a presenter
 * performs: clearing, querying a task status, loading and refreshing photos, downloading or
 * deleting one or many photos, and saving an album's title and cover. AlbumDetailCallback lists
 * what the screen offers in return: the owner, refresh, progress, toast, error and empty-state
 * display, and one callback per kind of result. A presenter reports an action's outcome only by
 * calling those callbacks, since the actions return nothing.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

public interface AlbumDetailView extends BasePresenter {

    void clear();

    void queryTask(String albumId);

    void loadPhotos(String albumId, String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType);

    void refresh();

    void downloadPhoto(PhotoExt photoExt);

    void downloadPhotos(List<PhotoExt> photoList);

    void deletePhoto(String albumId);

    void deletePhotos(List<PhotoExt> photoList);

    void saveImage(Album album, String title, Image cover);

    interface AlbumDetailCallback extends BaseView {
        AlbumOwner getOwner();

        void setRefreshing(boolean refreshing);

        void showProgressDialog(@StringRes int msgResId);

        void dismissProgress();

        void showToast(String message);

        void showToastRes(@StringRes int resId);

        void showErrorTip(String tips);

        void showEmptyMessage(String message);

        void onPhotosLoaded(List<PhotoExt> photoList);

        void onPhotoDownloaded(PhotoExt photo);

        void onDeleteResult(boolean success);

        void onDownloadResult(boolean success);

        void onInteractionLoaded(AlbumInteraction interaction);

        void onAlbumRenamed(Album album);

        void onAlbumDeleted();

        void onTaskStatus(ResultGetTaskStatus status);

        void onUploadError();
    }


}
