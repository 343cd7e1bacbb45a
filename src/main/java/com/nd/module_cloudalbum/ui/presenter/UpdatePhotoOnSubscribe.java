/*
 * Background job that saves a new title and description for a photo through
 * PhotoOperator.updatePhoto, with the owner from the detail presenter's view. It emits the photo
 * that call returns to UpdatePhotoSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class UpdatePhotoOnSubscribe implements Observable.OnSubscribe<Photo> {
    final AlbumDetailPresenter presenter;
    final Photo photo;
    final String title;
    final String description;

    UpdatePhotoOnSubscribe(AlbumDetailPresenter presenter, Photo photo, String title, String description) {
        this.presenter = presenter;
        this.photo = photo;
        this.title = title;
        this.description = description;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新照片信息
     */
    public void updatePhoto(Subscriber<? super Photo> subscriber) {
        try {
            // The view receives the returned photo, not the input photo.
            Photo news = com.nd.module_cloudalbum.sdk.config.PhotoOperator.updatePhoto(photo, title, description, presenter.view.getOwner());
            subscriber.onNext(news);
        } catch (ResourceException e) {
            e.printStackTrace();
            // Only a ResourceException is forwarded to onError. Any other exception propagates out
            // of call.
            subscriber.onError(e);
        }
    }

    /*
    * (non-Javadoc)
    *
    * @see rx.functions.Action1#call(java.lang.Object)
    */
    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        updatePhoto(subscriber);
    }
}
