/*
 * Emits the single album that AlbumRepository returns for an album id and owner each time the
 * Observable is subscribed.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class AlbumSubscribe implements Observable.OnSubscribe {
    final String albumId;
    final AlbumOwner owner;

    AlbumSubscribe(String albumId, AlbumOwner owner) {
        this.albumId = albumId;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits the repository result, or calls onError on a ResourceException; the finally block then
     * calls onCompleted in both cases, so completion follows even an error.
     */
    public void fetchAlbum(Subscriber<? super Album> subscriber) {
        try {
            Album album = AlbumRepository.getAlbum(albumId, owner);
            subscriber.onNext(album);
        } catch (ResourceException e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }

    }

    @Override
    public void call(Object o) {
        // Unchecked cast: the subscriber must accept Album values, which holds when it comes from
        // AlbumApi.getAlbumObservable.
        fetchAlbum((Subscriber<? super Album>) o);
    }
}
