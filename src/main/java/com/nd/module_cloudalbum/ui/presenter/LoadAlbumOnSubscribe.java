/*
 * Fetches one album by id for the PhotoAlbumPresenter's owner and emits it.
 * PhotoAlbumPresenter.loadAlbum pairs it with AlbumCreatedSubscriber, so a loaded album reaches
 * the view through onAlbumAdded.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class LoadAlbumOnSubscribe implements Observable.OnSubscribe<Album> {

    final String albumId;
    final PhotoAlbumPresenter presenter;

    LoadAlbumOnSubscribe(PhotoAlbumPresenter presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Album> subscriber) {
        loadAlbum(subscriber);
    }

    public void loadAlbum(Subscriber<? super Album> subscriber) {
        try {
            // The limit of 0 is passed to AlbumRepository.getAlbum as given; a ResourceException
            // becomes onError, and onCompleted is called on both paths.
            int limit = 0;

            Album album = AlbumRepository.getAlbum(albumId, limit,
                    presenter.view.getOwner());
            subscriber.onNext(album);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
