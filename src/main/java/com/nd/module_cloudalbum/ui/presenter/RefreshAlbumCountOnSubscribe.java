/*
 * Runs on subscribe. It collects the ids of the given albums and asks the server for their
 * interactions using the presenter view's owner. It then writes each interaction's photo count
 * into every album with that id, changing the album objects in place. Finally it emits the same
 * list and completes; a ResourceException from the request becomes onError instead.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Refreshes the photo count of every album of the list from the server's album interactions and
 * emits the same list.
 */
class RefreshAlbumCountOnSubscribe implements Observable.OnSubscribe<List<Album>> {
    final AlbumListPresenter3 presenter;
    final List<Album> albums;
    final String keyword;

    RefreshAlbumCountOnSubscribe(AlbumListPresenter3 presenter, List<Album> albums, String keyword) {
        this.presenter = presenter;
        this.albums = albums;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Album>> subscriber) {
        try {
            // A null or empty list, or one with no usable ids, skips the request and is emitted
            // unchanged.
            if (albums != null && !albums.isEmpty()) {
                List<String> ids = new ArrayList<String>();
                for (Album album : albums) {
                    // Null albums and albums without an id are left out of the request but stay in
                    // the emitted list.
                    if (album != null && !TextUtils.isEmpty(album.getAlbumId())) {
                        ids.add(album.getAlbumId());
                    }
                }
                if (!ids.isEmpty()) {
                    List<AlbumInteraction> interactions = AlbumService.getAlbumInteractions(ids,
                            presenter.view.getAlbumOwner());
                    if (interactions != null) {
                        for (AlbumInteraction interaction : interactions) {
                            if (interaction == null) {
                                continue;
                            }
                            // Each interaction is matched against every album by id, so duplicate
                            // entries all get the count; for example, 3 interactions and 20 albums
                            // make 60 comparisons.
                            for (Album album : albums) {
                                if (album != null && TextUtils.equals(album.getAlbumId(), interaction.getAlbumId())) {
                                    album.setPhotosNum(interaction.getPhoto());
                                }
                            }
                        }
                    }
                }
            }
            subscriber.onNext(albums);
            subscriber.onCompleted();
        } catch (ResourceException e) {
            subscriber.onError(e);
        }
    }
}
