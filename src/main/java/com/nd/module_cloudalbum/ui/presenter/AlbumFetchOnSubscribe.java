/*
 * Loads one album by owner id and album id through AlbumRepository inside an RxJava Observable and
 * emits the Album. The request also carries the owner taken from the PhotoUploadPresenter's view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

class AlbumFetchOnSubscribe implements rx.Observable.OnSubscribe {

    final String albumId;
    final String ownerId;

    final PhotoUploadPresenter presenter;

    AlbumFetchOnSubscribe(PhotoUploadPresenter presenter, String ownerId, String albumId) {
        super();
        this.presenter = presenter;
        this.ownerId = ownerId;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchAlbum((rx.Subscriber) obj);
    }

    public void fetchAlbum(rx.Subscriber<? super Album> subscriber) {
        Album album;
        try {
            // The third argument is the fixed value 4, passed as is. A ResourceException thrown
            // here skips onNext and goes to onError.
            album = AlbumRepository.getAlbum( ownerId, albumId, 4, this.presenter.view.getOwner());
            subscriber.onNext(album);
        }
        catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
