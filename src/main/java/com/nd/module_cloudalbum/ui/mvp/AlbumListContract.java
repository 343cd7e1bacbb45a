package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表: the owner's albums (own, portfolio, pilot and group albums) and their management.
 */
public interface AlbumListContract extends BasePresenter {

    void destroy();

    /**
     * The screen of the main album list.
     */
    interface AlbumCallback extends BaseView {
        AlbumOwner getOwner();

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showToast(@StringRes int resId);

        /**
         * The portfolio albums (category 2), shown apart.
         */
        void showDefaultAlbums(ArrayList<Album> albums);

        /**
         * The whole list, once every step of the load ended.
         */
        void onAlbumsLoaded(ArrayList<Album> albums);

        void onPilotAlbumsLoaded(ArrayList<PilotAlbumExt> pilotAlbums);

        void onAlbumAdded(Album album);

        void showCreateError(String message);

        void onAlbumUpdated(Album album);

        void showRenameError(String message);

        void onAlbumDeleted();
    }

    /**
     * The screen of a business catalog's albums.
     */
    interface View extends BaseView {
        AlbumOwner buildOwner();

        Context getContext();

        void showAlbums(List<Album> albums);

        void showError(String message);
    }
}
