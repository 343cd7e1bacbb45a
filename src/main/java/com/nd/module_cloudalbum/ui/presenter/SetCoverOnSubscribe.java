/*
 * Background job that sets an album's cover. It sends the album, its current title and the chosen
 * image to AlbumService.updateAlbum with the owner from the detail presenter's view, then emits
 * the album the service returns to SetCoverSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

/**
 * 业务：设置相册封面
 */
class SetCoverOnSubscribe implements Observable.OnSubscribe<Album> {
    final AlbumDetailPresenter presenter;
    final Album album;
    final Image image;

    SetCoverOnSubscribe(AlbumDetailPresenter presenter, Album album, Image image) {
        this.presenter = presenter;
        this.album = album;
        this.image = image;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置封面
     *
     * @param subscriber 接收更新后相册的订阅者
     */
    public void setCover(Subscriber<? super Album> subscriber) {
        // This local variable shadows the field: this.album is the input, and album holds the
        // service result.
        Album album =null;
        try {
            // Passing the existing title keeps the album's name as it is, so only the cover
            // changes.
            album = AlbumService.updateAlbum(this.album, this.album.getTitle(), image, presenter.view.getOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(album);
        subscriber.onCompleted();
    }

    /*
    * (non-Javadoc)
    *
    * @see rx.functions.Action1#call(java.lang.Object)
    */
    @Override
    public void call(Subscriber<? super Album> subscriber) {
        setCover(subscriber);
    }
}
