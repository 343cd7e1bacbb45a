/*
 * Loads two album lists for the PhotoAlbumPresenter's owner, one with the type argument "1" and
 * one with "0", and emits them as two separate onNext calls before completing.
 * AlbumListSubscriber2 appends each list to the presenter's albums field and hands the total to
 * the view on completion.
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

class AlbumListOnSubscribe implements Observable.OnSubscribe<List<Album>> {
    final PhotoAlbumPresenter presenter;

    AlbumListOnSubscribe(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Album>> subscriber) {
        fetchAlbumList(subscriber);
    }

    public void fetchAlbumList(Subscriber<? super List<Album>> subscriber) {
        try {
            AlbumOwner owner = presenter.view.getOwner();
            List<Album> cloudAlbums = AlbumRepository.getAlbums(
                    "1",
                    owner);
            // Both fetches finish before anything is emitted, so a failure in the second means the
            // first list is never delivered.
            List<Album> localAlbums = AlbumRepository.getAlbums(
                    "0",
                    owner);
            subscriber.onNext(cloudAlbums);
            subscriber.onNext(localAlbums);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
