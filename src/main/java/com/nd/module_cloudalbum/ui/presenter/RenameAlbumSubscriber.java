/*
 * Reports a rename on the main thread. Success shows a toast, stops the spinner and passes the
 * returned album to onAlbumUpdated; failure shows a rename error and resets the title.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RenameAlbumSubscriber extends Subscriber {

    final AlbumListPresenter2 presenter;
    /**
     * The album passed to renameAlbum, kept so its title can be reset on error.
     */
    final Album album;

    RenameAlbumSubscriber(AlbumListPresenter2 presenter, Album album) {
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
        presenter.view.hideLoading();
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_rename_album_failure);
        presenter.view.showRenameError(message);
        // Restores the title saved before the request: an album titled "Trip" renamed to "Holiday"
        // goes back to "Trip" if the rename fails.
        album.setTitle(presenter.title);
    }

    @Override
    public void onNext(Object obj) {
        onRenameSuccess((Album) obj);
    }

    public void onRenameSuccess(Album album) {
        presenter.view.showToast(R.string.cloudalbum_rename_album_success);
        presenter.view.hideLoading();
        presenter.view.onAlbumUpdated(album);
    }
}
