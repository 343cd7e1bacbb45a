package com.nd.module_cloudalbum.ui.mvp;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

import java.util.List;

/**
 * 相册分页: a member's albums page by page; and the album choice of the photo editor.
 */
public interface AlbumContract extends BasePresenter {

    void destroy();

    void refresh(List<Album> albums);

    void loadMore(List<Album> albums);

    interface AlbumListView extends BaseView {
        AlbumOwner getOwner();

        void hideRefresh();

        /**
         * flush replaces the shown list, otherwise the albums are appended.
         */
        void showAlbums(List<Album> albums, boolean flush);

        void showToast(String message);
    }

    /**
     * The photo editor as album chooser.
     */
    interface AlbumCallback extends AlbumListContract.AlbumCallback {
        void onAlbumLoaded(Album album);

        void onRetry();

        void onAlbumListLoaded(List<Album> albums);

        void onAlbumDeleted(Album album);

        void onDeleteError(String message);

        void onEmpty();

        void onComplete();

        void onRefresh();
    }
}
