/*
 * Reports an album rename to the host's view, and completion does nothing. A returned Album
 * triggers a success toast and onAlbumRenamed. An error shows a message with a rename-failure
 * default.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RenameAlbumSubscriber2 extends Subscriber<Album> {

    final AlbumPhotoPresenter host;

    RenameAlbumSubscriber2(AlbumPhotoPresenter host) {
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
        String error = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_rename_album_failure);
        host.view.showErrorTip(error);
    }

    @Override
    public void onNext(Album result) {
        // The success toast is shown before the view receives the album, even when that album is
        // null.
        host.view.showToastRes(R.string.cloudalbum_rename_album_success);
        host.view.onAlbumRenamed(result);
    }
}
