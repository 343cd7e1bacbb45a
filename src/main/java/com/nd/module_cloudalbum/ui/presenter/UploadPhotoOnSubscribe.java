/*
 * Uploads a photo file through PhotoOperator.uploadPhotoFile for the owner from the
 * PhotoAlbumPresenter's view and emits the Photo, or null when none came back.
 * UploadPhotoSubscriber reads a null as a rejected upload. A ResourceException becomes onError,
 * while a DaoException is split by its status code.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class UploadPhotoOnSubscribe implements Observable.OnSubscribe<Photo> {
    final String title;
    final String description;
    final String path;
    final String tags;
    final PhotoAlbumPresenter presenter;

    UploadPhotoOnSubscribe(PhotoAlbumPresenter presenter, String title, String description,
            String path, String tags) {
        this.presenter = presenter;
        this.title = title;
        this.description = description;
        this.path = path;
        this.tags = tags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        uploadPhoto(subscriber);
    }

    public void uploadPhoto(Subscriber<? super Photo> subscriber) {
        try {
            Photo photo = PhotoOperator.uploadPhotoFile(title, description, path, tags, presenter.view.getOwner());
            // Both branches emit the value as it is, so a null return is passed on as null.
            if (photo != null) {
                subscriber.onNext(photo);
            } else {
                subscriber.onNext(null);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (DaoException e) {
            e.printStackTrace();
            // Status 400 is emitted as null, so the subscriber calls onPhotoRejected; any other
            // code goes to onError and shows an error message.
            if (e.getStatus().getCode() == 400) {
                subscriber.onNext(null);
            } else {
                subscriber.onError(e);
            }
        }
    }
}
