/*
 * Uploads a photo tied to a Dentry through PhotoOperator.uploadAndSavePhoto, with the title,
 * description, path, tags and the owner from the PhotoAlbumPresenter's view, and emits the
 * resulting Photo. Both ResourceException and DaoException become onError, and onCompleted follows
 * in every case. PhotoAlbumPresenter.uploadDentryPhoto sends the result to
 * UploadDentryPhotoSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class UploadDentryPhotoOnSubscribe implements Observable.OnSubscribe<Photo> {
    final PhotoAlbumPresenter presenter;
    final Dentry dentry;
    final String title;
    final String description;
    final String path;
    /**
     * Receives the recordVideoTag argument of PhotoAlbumPresenter.uploadDentryPhoto.
     */
    final String tags;

    UploadDentryPhotoOnSubscribe(PhotoAlbumPresenter presenter, Dentry dentry, String title,
            String description, String path, String tags) {
        this.presenter = presenter;
        this.dentry = dentry;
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
        uploadDentryPhoto(subscriber);
    }

    public void uploadDentryPhoto(Subscriber<? super Photo> subscriber) {
        try {

            // Unlike UploadPhotoOnSubscribe, no status code is checked here, and the Photo is
            // emitted as returned.
            Photo photo = PhotoOperator.uploadAndSavePhoto(dentry, title,
                    description, path, tags, presenter.view.getOwner());
            subscriber.onNext(photo);

        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (DaoException e) {
            // A DAO failure is printed and passed to the subscriber as an error.
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
