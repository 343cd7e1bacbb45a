/*
 * First fetch of the list chain. On an IO thread it clears albums, then requests the given owner's
 * albums for categories "2" and "1", plus "3" when AlbumAuthUtils.isExtraAlbumEnabled() is true.
 * Each list is emitted to AlbumListSubscriber in that order.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class OwnerAlbumsOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;
    final AlbumOwner owner;

    OwnerAlbumsOnSubscribe(AlbumListPresenter2 presenter, AlbumOwner owner) {
        this.presenter = presenter;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchOwnerAlbums((Subscriber<? super List<Album>>) obj);
    }

    public void fetchOwnerAlbums(Subscriber<? super List<Album>> subscriber) {
        presenter.albums.clear();
        try {
            // The category 2 list is emitted first; AlbumListSubscriber routes a list to
            // showDefaultAlbums when its first album has category 2.
            List<Album> data = AlbumRepository.getAlbums(String.valueOf(2), owner);
            subscriber.onNext(data);
            data = AlbumRepository.getAlbums(String.valueOf(1), owner);
            subscriber.onNext(data);

            if (AlbumAuthUtils.isExtraAlbumEnabled()){
            List<Album> xdata = AlbumRepository.getAlbums(String.valueOf(3), owner);
            subscriber.onNext(xdata);}
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
