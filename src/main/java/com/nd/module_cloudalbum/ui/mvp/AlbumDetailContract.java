/*
 * Defines the callbacks a photo detail presenter uses to report back. A shared View covers
 * progress, messages, edits, deletion, cover setting, task status and loaded photos. The editor
 * uses that View unchanged, and the viewer extends it with paging, comments, praise and
 * position-based deletion results. unsubscribeAll is the only call the presenter declares.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情: one photo (edit, delete, cover, download, portrait) and the photos around it.
 */
public interface AlbumDetailContract extends BasePresenter {

    void unsubscribeAll();

    interface View extends BaseView {
        AlbumOwner getOwner();

        /**
         * The progress text is given as a string resource id; dismissProgress hides it.
         */
        void showProgress(@StringRes int msgResId);

        void dismissProgress();

        void showMessage(String message);

        void onTaskStatus(ResultGetTaskStatus status);

        void onPhotoEdited(Photo photo);

        /**
         * A photo put in front of the list, such as a new portrait.
         */
        void onPhotoAdded(PhotoExt photo);

        void onDeleteSuccess();

        void onSetCoverSuccess(Album album);

        void onPhotosLoaded(List<PhotoExt> photoList);

        void onDownloadCounted();
    }

    /**
     * The photo editor.
     */
    interface AlbumDetailCallback extends View {
    }

    /**
     * The photo viewer.
     */
    interface AlbumDetailView extends View {
        void onLoadComplete();

        void onLoadMoreComplete();

        void onLoadFailed();

        void onNoMoreData();

        void onItemDeleted(int position);

        void onPhotoIdsLoaded(ArrayList<String> photoIdList);

        void onCommentAdded(Comment comment);

        void onCommentsLoaded(ArrayList<Comment> commentList);

        void onPraiseResult(boolean like);

        void onPhotoLoaded(Photo photo);

        /**
         * Overloads the inherited String form of showMessage with a string resource id, so viewer
         * implementations must provide both.
         */
        void showMessage(@StringRes int resId);
    }
}
