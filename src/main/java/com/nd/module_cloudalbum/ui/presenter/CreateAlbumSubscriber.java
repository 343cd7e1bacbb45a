/*
 * Reports an album-creation result to the PhotoAlbumPresenter's view through onAlbumAdded, hiding
 * loading first in both outcomes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CreateAlbumSubscriber extends Subscriber<Album> {
    final PhotoAlbumPresenter presenter;

    CreateAlbumSubscriber(PhotoAlbumPresenter presenter) {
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
        // Failure is signalled by passing null to onAlbumAdded rather than by showing an error
        // message, so the view must handle a null album.
        presenter.view.onAlbumAdded((Album) null);
    }

    @Override
    public void onNext(Album album) {
        onAlbumCreated(album);
    }

    public void onAlbumCreated(Album album) {
        presenter.view.hideLoading();
        presenter.view.onAlbumAdded(album);
    }
}
