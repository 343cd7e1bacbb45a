/*
 * Contract for the album list screen. The presenter side exposes only unsubscribe, while
 * AlbumListCallback supplies the owner and receives the session, the loaded album list, a newly
 * added album, a loaded or rejected photo, progress, errors, toasts and a request to hide loading.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;

import java.util.ArrayList;

public interface AlbumListView extends BasePresenter {
    void unsubscribe();

    interface AlbumListCallback extends BaseView {

        AlbumOwner getOwner();

        void showProgress(@StringRes int msgResId);

        void onSessionLoaded(Session session);

        void showAlbumError(String msg);

        void onAlbumAdded(Album album);

        void onPhotoLoaded(Photo photo);

        /**
         * The upload came back without a photo: the server refused it.
         */
        void onPhotoRejected();

        void showToast(String msg);

        void onAlbumsLoaded(ArrayList<Album> albumList);

        void hideLoading();
    }
}
