/*
 * Receives a single Album on the main thread and hands it to the PhotoAlbumPresenter's view,
 * hiding the loading indicator on both success and failure.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AlbumCreatedSubscriber extends Subscriber<Album> {
    final PhotoAlbumPresenter presenter;

    AlbumCreatedSubscriber(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        // On failure the text comes from ErrorMessages with cloudalbum_add_album_failure as its
        // default resource, and it is shown through showAlbumError after loading is hidden.
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_add_album_failure);
        presenter.view.showAlbumError(errorMessage);
    }

    @Override
    public void onNext(Album album) {
        onAlbumLoaded(album);
    }

    public void onAlbumLoaded(Album album) {
        presenter.view.hideLoading();
        presenter.view.onAlbumAdded(album);
    }
}
