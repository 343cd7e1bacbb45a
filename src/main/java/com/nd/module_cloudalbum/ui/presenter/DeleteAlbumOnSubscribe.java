/*
 * Deletes one album for the view's current owner through AlbumRepository and emits the returned
 * Boolean to DeleteAlbumSubscriber. It runs on an IO thread as set up by deleteAlbum. A
 * ResourceException is printed and passed to onError instead of a value.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class DeleteAlbumOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;
    final String albumId;

    DeleteAlbumOnSubscribe(AlbumListPresenter2 presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        deleteAlbumRemote((Subscriber<? super Boolean>) obj);
    }

    public void deleteAlbumRemote(Subscriber<? super Boolean> subscriber) {
        try {
            Boolean deleteState = AlbumRepository.deleteAlbum(albumId, presenter.view.getOwner());
            subscriber.onNext(deleteState);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Runs after either branch; after onError, RxJava's subscriber wrapper drops this
        // completion.
        subscriber.onCompleted();
    }
}
