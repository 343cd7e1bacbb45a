/*
 * Turns the delete result into view updates on the main thread. True calls onAlbumDeleted and
 * shows a success toast, false only stops the spinner, and an error shows the delete-failure text.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteAlbumSubscriber extends Subscriber {

    /**
     * Holds the presenter, whose view field receives every callback.
     */
    final AlbumListPresenter2 albumView;

    DeleteAlbumSubscriber(AlbumListPresenter2 view) {
        this.albumView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        albumView.view.hideLoading();
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_menu_delete_album_failed);
        albumView.view.showMessage(message);
    }

    @Override
    public void onNext(Object obj) {
        onDeleteResult((Boolean) obj);
    }

    public void onDeleteResult(Boolean success) {
        albumView.view.hideLoading();
        // Unboxes the result, so the repository must return a non-null Boolean.
        if (success) {
            albumView.view.onAlbumDeleted();
            albumView.view.showToast(R.string.cloudalbum_delete_success);
        }
    }
}
