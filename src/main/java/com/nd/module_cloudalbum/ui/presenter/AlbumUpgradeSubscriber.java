/*
 * Receives the album from AlbumVersionFetcher. It offers an upgrade when the album is flagged for
 * one and then shows the album; on error it shows the album it was built with.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AlbumUpgradeSubscriber extends Subscriber {
    final AlbumPhotosPresenter presenter;
    final Album album;

    AlbumUpgradeSubscriber(AlbumPhotosPresenter presenter, final Album album) {
        this.presenter = presenter;
        this.album = album;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showAlbum(album);
    }

    @Override
    public void onNext(Object o) {
        Album model = (Album) o;
        handleAlbum(model);
    }

    public void handleAlbum(Album model) {
        // The upgrade offer comes before showAlbum, and both calls use the album emitted by the
        // fetcher rather than the stored one.
        if (model.isHasUpgrade()) {
            presenter.view.showUpgrade(model);
        }
        presenter.view.showAlbum(model);
    }
}
