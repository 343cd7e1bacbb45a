/*
 * Fetches albums from AlbumRepository with the type argument "2" for the owner reported by the
 * TimelinePresenter2's view, and emits the ids of the non-null albums as one ArrayList.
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

class AlbumIdsOnSubscribe implements Observable.OnSubscribe<ArrayList<String>> {

    final TimelinePresenter2 owner;
    AlbumIdsOnSubscribe(TimelinePresenter2 owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ArrayList<String>> subscriber) {
        fetchAlbumIds(subscriber);
    }

    public void fetchAlbumIds(Subscriber<? super ArrayList<String>> subscriber) {
        List<Album> albums;
        ArrayList<String> albumIds = new ArrayList<>();
        try {
            albums = AlbumRepository.getAlbums("2",
                    owner.view.getAlbumOwner());
            // Null entries are skipped, so three albums with one null yield a two-element id list,
            // and an empty repository result emits an empty list.
            for (Album album : albums) {
                if (album != null) {
                    albumIds.add(album.getAlbumId());
                }
            }
            subscriber.onNext(albumIds);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
