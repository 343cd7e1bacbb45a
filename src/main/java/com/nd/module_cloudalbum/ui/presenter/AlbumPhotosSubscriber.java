/*
 * Handles the photo list produced for loadPhotos. It clears the loading state, turns the list's
 * first entry into the album's version and shows the remaining photos; on failure it shows an
 * error message instead.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class AlbumPhotosSubscriber extends Subscriber {
    final AlbumPhotosPresenter presenter;
    final Album album;

    AlbumPhotosSubscriber(AlbumPhotosPresenter presenter, Album album) {
        this.presenter = presenter;
        this.album = album;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.setLoading(false);
        // The message comes from ErrorMessages, with the photo list failure string as the default.
        String msg = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_list_failure);
        presenter.view.showError(msg);
    }

    @Override
    public void onNext(Object o) {
        List<PhotoExt> photos = (List<PhotoExt>) o;
        handlePhotos(photos);
    }

    public void handlePhotos(List<PhotoExt> photos) {
        presenter.view.setLoading(false);
        if (photos != null) {
            // The first entry carries the version. With four entries, the album's ver becomes the
            // photo id of the first entry, the album is updated on screen and three photos are
            // shown. An empty list leaves the album untouched, and a null list reaches showPhotos
            // as null.
            if (photos.size() > 0) {
                PhotoExt photoExt = photos.get(0);
                album.setVer(photoExt.getPhoto().getPhotoId());
                presenter.view.updateAlbum(album);
                photos.remove(0);
            }
        }
        presenter.view.showPhotos(photos);
    }
}
