/*
 * Updates an album's name and cover through AlbumRepository.updateAlbum, using the owner from the
 * host's view. It emits the album the repository returns and then completes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class UpdateAlbumOnSubscribe implements Observable.OnSubscribe<Album> {

    final AlbumPhotoPresenter host;
    final Album album;
    final String name;
    final Image cover;

    UpdateAlbumOnSubscribe(AlbumPhotoPresenter host, Album album,
                           String name, Image cover) {
        this.host = host;
        this.album = album;
        this.name = name;
        this.cover = cover;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateAlbum(Subscriber<? super Album> subscriber) {
        // This local shadows the album field. The input album is therefore read as this.album, and
        // the repository's result is what gets emitted.
        Album album = null;
        try {
            album = AlbumRepository.updateAlbum(this.album, name,cover, host.view.getOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onNext(album);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Album> subscriber) {
        updateAlbum(subscriber);
    }
}
