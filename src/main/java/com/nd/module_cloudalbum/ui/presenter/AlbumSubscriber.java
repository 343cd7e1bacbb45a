/*
 * Delivers a fetched Album, together with the photo list given at construction, to the
 * PhotoUploadPresenter's view through onAlbumUploaded.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class AlbumSubscriber extends Subscriber {

    final PhotoUploadPresenter presenter;
    final ArrayList photos;

    AlbumSubscriber(PhotoUploadPresenter presenter, ArrayList photos) {
        super();
        this.presenter = presenter;
        this.photos = photos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the view still gets onAlbumUploaded after progress is hidden, but with null
        // for both album and photos.
        presenter.view.hideProgress();
        presenter.view.onAlbumUploaded(null, null);
    }

    @Override
    public void onNext(Object o) {
        showAlbum((Album) o);
    }

    /**
     * Progress is not hidden on this path; only onError does that in this class.
     */
    public void showAlbum(Album album) {
        presenter.view.onAlbumUploaded(album, photos);
    }
}
