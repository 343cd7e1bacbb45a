/*
 * Second step of reloadPhotos. It receives the album fetched by AlbumInfoFetcher, updates the
 * screen with it, then starts loadPhotos with the arguments that reloadPhotos captured. On error
 * it only shows a message, so no photo load follows.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PhotoReloadSubscriber extends Subscriber {
    final AlbumPhotosPresenter presenter;
    /**
     * These fields hold the values of reloadPhotos under other names: sinceTime holds gid, cursor
     * holds createtime and forceRemote holds isSession. All of them are passed back to loadPhotos
     * in the same positions.
     */
    final long sinceTime;
    final String albumId;
    final String cursor;
    final OrderTypePhotos.PhotosType photosType;
    final OrderTypePhotos.OrderType orderType;
    final boolean forceRemote;

    PhotoReloadSubscriber(AlbumPhotosPresenter presenter,
                          long sinceTime,
                          String albumId,
                          String cursor,
                          OrderTypePhotos.PhotosType photosType,
                          OrderTypePhotos.OrderType orderType,
                          boolean forceRemote) {
        this.presenter = presenter;
        this.sinceTime = sinceTime;
        this.albumId = albumId;
        this.cursor = cursor;
        this.photosType = photosType;
        this.orderType = orderType;
        this.forceRemote = forceRemote;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The message comes from ErrorMessages, with the photo list failure string as the default.
        String msg = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_list_failure);
        presenter.view.showError(msg);
    }

    @Override
    public void onNext(Object o) {
        final Album model = (Album) o;
        handleAlbum(model);
    }

    public void handleAlbum(Album model) {
        // Only a non-null album is pushed to the screen; the photo load below runs in either case.
        if (model != null) {
            presenter.view.updateAlbum(model);
        }
        presenter.loadPhotos(model, sinceTime, albumId, cursor, photosType, orderType, forceRemote);
    }
}
