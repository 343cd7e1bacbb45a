/*
 * Last fetch of the album list chain. On an IO thread it clears groupAlbums, requests category "0"
 * albums for the view's owner and emits the list to GroupAlbumSubscriber. A ResourceException is
 * routed to onError instead.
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

class GroupAlbumOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;

    GroupAlbumOnSubscribe(AlbumListPresenter2 presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchGroupAlbums((Subscriber<? super List<Album>>) obj);
    }

    public void fetchGroupAlbums(Subscriber<? super List<Album>> subscriber) {
        // Cleared here on the IO thread as well as in loadGroupAlbums; GroupAlbumSubscriber fills
        // the list later on the main thread.
        presenter.groupAlbums.clear();
        try {
            AlbumOwner owner = presenter.view.getOwner();
            List<Album> data = AlbumRepository.getAlbums(String.valueOf(0), owner);
            subscriber.onNext(data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // This completion is what makes GroupAlbumSubscriber merge the lists and publish them.
        subscriber.onCompleted();
    }
}
