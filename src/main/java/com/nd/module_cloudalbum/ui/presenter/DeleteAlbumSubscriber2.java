/*
 * Handles the Boolean outcome of the album deletion started by AlbumPhotoPresenter.deletePhoto, on
 * the main thread. Progress is dismissed on every path, and the view hears onAlbumDeleted only for
 * true.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteAlbumSubscriber2 extends Subscriber {

    final AlbumPhotoPresenter presenter;

    DeleteAlbumSubscriber2(AlbumPhotoPresenter presenter) {
        super();
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.dismissProgress();
        String message = ErrorMessages.getErrorMessageOrDefault(throwable, R.string.cloudalbum_menu_delete_album_failed);
        // Errors are shown as a toast, with the delete-album-failed string resource passed as the
        // default.
        presenter.view.showToast(message);
    }

    @Override
    public void onNext(Object o) {
        onDeleteAlbumResult((Boolean) o);
    }

    public void onDeleteAlbumResult(Boolean deleted) {
        presenter.view.dismissProgress();
        // The emitted value must be non-null for this unboxing. A false result only dismisses
        // progress, and the view gets no further callback.
        if (deleted.booleanValue()) {
            presenter.view.onAlbumDeleted();
        }
    }
}
