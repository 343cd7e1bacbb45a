/*
 * Calls AlbumRepository.addAlbum with the album id, 0 and the view's current owner, and emits the
 * returned Album to AddAlbumSubscriber. It runs on an IO thread as set up by addAlbum, and a
 * ResourceException is printed and routed to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class FetchAlbumOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;
    final String albumId;

    FetchAlbumOnSubscribe(AlbumListPresenter2 presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchAlbum((Subscriber<? super Album>) obj);
    }

    public void fetchAlbum(Subscriber<? super Album> subscriber) {
        try {
            Album data = AlbumRepository.addAlbum(albumId, 0, presenter.view.getOwner());
            subscriber.onNext(data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Completion follows either branch; the add flow takes no action on it because
        // AddAlbumSubscriber.onCompleted is empty.
        subscriber.onCompleted();
    }
}
