/*
 * Receives the album returned by FetchAlbumOnSubscribe for AlbumListPresenter2.addAlbum and
 * reports the outcome on the main thread through the presenter's view. On success it shows a
 * toast, stops the spinner and hands the album to onAlbumAdded; on failure it stops the spinner
 * and shows a create error.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddAlbumSubscriber extends Subscriber {

    final AlbumListPresenter2 presenter;

    AddAlbumSubscriber(AlbumListPresenter2 presenter) {
        this.presenter = presenter;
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
        // Uses the error's own message when ErrorMessages finds one, otherwise the add-failure
        // string.
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_add_album_failure);
        presenter.view.showCreateError(message);
    }

    @Override
    public void onNext(Object obj) {
        onAddSuccess((Album) obj);
    }

    public void onAddSuccess(Album album) {
        presenter.view.showToast(R.string.cloudalbum_add_album_success);
        presenter.view.hideLoading();
        presenter.view.onAlbumAdded(album);
    }
}
