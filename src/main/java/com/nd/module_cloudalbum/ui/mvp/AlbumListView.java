package com.nd.module_cloudalbum.ui.mvp;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;

import java.util.List;

/**
 * Album list contract: the presenter supplies albums, the session and counts.
 */
public interface AlbumListView extends BasePresenter {
    interface AlbumListCallback extends BaseView {

        /**
         * size is the number of albums to show in the header.
         */
        void showAlbumCount(int size);

        void showSession(Session session);

        void showError(String msg);

        void showAlbum(Album album);

        void showPhoto(Photo photo);

        void showToast(String msg);

        void showAlbums(List<Album> albumList);

        void hideLoading();

        void updateAlbum(Album album);

        void showTitle(String title);

        /**
         * Shown instead of showAlbums when there are no albums.
         */
        void showEmpty();
    }
}
