/*
 * Second fetch for non-group owners. On an IO thread it clears ownerPilotAlbums, requests category
 * "4" albums for the view's owner and emits them to PilotAlbumSubscriber. A ResourceException goes
 * to onError instead.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PilotAlbumOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;

    PilotAlbumOnSubscribe(AlbumListPresenter2 presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchPilotAlbums((Subscriber<? super List<Album>>) obj);
    }

    public void fetchPilotAlbums(Subscriber<? super List<Album>> subscriber) {
        // Cleared both here and in loadPilotAlbums, so a repeated load starts empty.
        presenter.ownerPilotAlbums.clear();
        try {
            AlbumOwner owner = presenter.view.getOwner();
            List<Album> data = AlbumRepository.getAlbums(String.valueOf(4), owner);
            subscriber.onNext(data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // This completion triggers convertPilotAlbums through PilotAlbumSubscriber.
        subscriber.onCompleted();
    }
}
