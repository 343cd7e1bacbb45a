/*
 * Delivers the album's photo list to the host's view and ends the refreshing state in both
 * outcomes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PhotoListSubscriber extends Subscriber<List<PhotoExt>> {

    final AlbumPhotoPresenter host;

    PhotoListSubscriber(AlbumPhotoPresenter host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The refresh indicator is stopped first. Then a message, resolved from the error with a
        // photo-list failure default, is shown both as an error tip and as a toast.
        host.view.setRefreshing(false);
        String tips = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_list_failure);
        host.view.showErrorTip(tips);
        host.view.showToast(tips);
    }

    @Override
    public void onNext(List<PhotoExt> photoExts) {
        host.view.setRefreshing(false);
        host.view.onPhotosLoaded(photoExts);
    }
}
