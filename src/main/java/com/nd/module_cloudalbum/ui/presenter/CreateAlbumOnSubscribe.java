/*
 * Creates an album from the stored name and description for the PhotoAlbumPresenter's owner and
 * emits the returned Album, turning a ResourceException into onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class CreateAlbumOnSubscribe implements Observable.OnSubscribe<Album> {

    /**
     * Name and description are captured at construction and passed unchanged to
     * AlbumRepository.createAlbum.
     */
    final String name;
    final String description;
    final PhotoAlbumPresenter presenter;

    CreateAlbumOnSubscribe(PhotoAlbumPresenter presenter, String name, String description) {
        this.presenter = presenter;
        this.name = name;
        this.description = description;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Album> subscriber) {
        createAlbum(subscriber);
    }

    public void createAlbum(Subscriber<? super Album> subscriber) {
        try {
            // The constant 4 and the owner from the presenter's view are passed through as given,
            // and the Album is emitted as returned, without a null check.
            Album album = AlbumRepository.createAlbum(name, description,
                    4, presenter.view.getOwner());
            subscriber.onNext(album);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
