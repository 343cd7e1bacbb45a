/*
 * Gathers album lists into the PhotoAlbumPresenter's shared albums field and, when the source
 * completes, hides the loading indicator and passes that whole field to the view; failures hide
 * loading and show an error message instead.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class AlbumListSubscriber2 extends Subscriber<List<Album>> {
    final PhotoAlbumPresenter presenter;

    AlbumListSubscriber2(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
        presenter.view.onAlbumsLoaded(presenter.albums);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_get_album_list_failure);
        presenter.view.showAlbumError(errorMessage);
    }

    @Override
    public void onNext(List<Album> albums) {
        onAlbumsLoaded(albums);
    }

    public void onAlbumsLoaded(List<Album> albums) {
        // Null or empty lists add nothing; for example, lists of 3 and 2 albums add 5 entries.
        // Nothing in this class clears the field first.
        if (albums != null && albums.size() > 0) {
            presenter.albums.addAll(albums);
        }
    }

}
