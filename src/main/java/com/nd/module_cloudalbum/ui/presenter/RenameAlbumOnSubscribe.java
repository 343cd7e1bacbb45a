/*
 * Renames an album on an IO thread. It first stores the album's current title in presenter.title,
 * then calls AlbumRepository.renameAlbum with the new title, cover and view owner. The returned
 * Album is emitted to RenameAlbumSubscriber, or a ResourceException is routed to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class RenameAlbumOnSubscribe implements Observable.OnSubscribe {

    final AlbumListPresenter2 presenter;
    final Album album;
    final String title;
    final Image cover;

    RenameAlbumOnSubscribe(AlbumListPresenter2 presenter, Album album, String title, Image cover) {
        this.presenter = presenter;
        this.album = album;
        this.title = title;
        this.cover = cover;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        performRename((Subscriber<? super Album>) obj);
    }

    public void performRename(Subscriber<? super Album> subscriber) {
        try {
            // Saving the title before the call lets RenameAlbumSubscriber.onError restore it; with
            // a null album, presenter.title keeps its previous value.
            if (album != null) {
                presenter.title = album.getTitle();
            }
            // The view receives this returned Album on success, not the album that was passed in.
            Album resultData = AlbumRepository.renameAlbum(album, title, cover, presenter.view.getOwner());
            subscriber.onNext(resultData);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
