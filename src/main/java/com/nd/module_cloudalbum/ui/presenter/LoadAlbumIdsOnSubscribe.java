/*
 * Fetches the owner's albums through AlbumRepository, passing the fixed first argument "2", and
 * emits their ids as one list for AlbumIdsSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadAlbumIdsOnSubscribe implements Observable.OnSubscribe<ArrayList<String>> {
    final TimelinePresenter presenter;

    LoadAlbumIdsOnSubscribe(TimelinePresenter presenter) {
        this.presenter = presenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ArrayList<String>> subscriber) {
        fetchAlbumIds(subscriber);
    }

    public void fetchAlbumIds(Subscriber<? super ArrayList<String>> subscriber) {
        // A fresh list is built on every call, so each subscription emits its own ids.
        ArrayList<String> ids = new ArrayList<>();
        try {
            List<Album> albums = AlbumRepository.getAlbums("2", presenter.view.getOwner());
            for (Album album : albums) {
                // Null albums are skipped, so the id list can be shorter than the album list.
                if (album != null)
                    ids.add(album.getAlbumId());
            }
            // An empty album list still emits an empty id list, which the view receives like any
            // other.
            subscriber.onNext(ids);
        } catch (ResourceException e) {
            // A ResourceException is printed and passed to the subscriber through onError;
            // on success onCompleted is never called.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
